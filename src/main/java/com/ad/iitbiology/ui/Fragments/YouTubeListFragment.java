/*
 * Shows one chapter's videos in a two-column grid, read live from
 * iitBiology/<parent_id>/chapters/<id>/video, the node AddYoutubeVideoBottomSheet writes to.
 * onCreate reads the keys, and onCreateView sets the grid, shows the add button only when the
 * user's phone number contains a fixed digit string, attaches the listener and loads a banner ad.
 * Each data change rebuilds the list and replaces the adapter, and onDestroyView detaches the
 * listener. Tapping a video opens FullscreenYoutubeActivity with its link.
 */
package com.ad.iitbiology.ui.Fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ad.iitbiology.R;
import com.ad.iitbiology.adapters.VideoAdapter;
import com.ad.iitbiology.models.Video;
import com.ad.iitbiology.youtube.FullscreenYoutubeActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class YouTubeListFragment extends Fragment implements VideoAdapter.OnItemClickListener {

    /**
     * The argument key shared by newInstance and onCreate so the two cannot drift apart.
     */
    private static final String ITEM_ID = "id";

    private String id , parentNodeKey;
    private RecyclerView mRecyclerView;
    private LinearLayout llBlankView;
    /**
     * Replaced on every data callback and handed to a new VideoAdapter.
     */
    private ArrayList<Video> list;
    private FloatingActionButton fab;
    private DatabaseReference reference;
    private ValueEventListener listener;

    public YouTubeListFragment() {
    }

    /**
     * id is the chapter's node key and parentId the node above "chapters"; the same pair is passed
     * on to the add sheet.
     */
    public static YouTubeListFragment newInstance(String id , String parentId) {
        YouTubeListFragment fragment = new YouTubeListFragment();
        Bundle args = new Bundle();
        args.putString(ITEM_ID, id);
        args.putString("parent_id", parentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString(ITEM_ID);
            parentNodeKey = getArguments().getString("parent_id");
        }
    }

    @SuppressLint({"RestrictedApi"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assignment_list, container, false);

        mRecyclerView = view.findViewById(R.id.list);
        llBlankView = view.findViewById(R.id.llBlankView);

        // The grid layout manager is set once here, because setAdapter only swaps the adapter.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity() , 2));

        fab = view.findViewById(R.id.fab);
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        // Needs a signed-in user with a phone number; getCurrentUser returns null when nobody is
        // signed in.
        String phNum = mAuth.getCurrentUser().getPhoneNumber();

        if (phNum.contains("5550100199")) {
            fab.setVisibility(View.VISIBLE);
        }else {
            fab.setVisibility(View.GONE);
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is shown through the activity's fragment manager with a fixed tag, and
                // receives the same keys so that it writes to the node this list watches.
                AddYoutubeVideoBottomSheet sheet = AddYoutubeVideoBottomSheet.getInstance(id , parentNodeKey);
                sheet.show(getActivity().getSupportFragmentManager() , "AddYoutubeVideoBottomSheet");
            }
        });

        // Called after the views are set, since the first callback may call setAdapter straight
        // away.
        initData();

        AdView av = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        av.loadAd(adRequest);

        return view;
    }

    private void initData() {
            reference = FirebaseDatabase.getInstance().getReference("iitBiology")
                    .child(parentNodeKey)
                    .child("chapters").child(String.valueOf(id))
                    .child("video");
            // Delivers the current videos once and then again on every change under the node.
            listener = reference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    list = new ArrayList<>();
                    for (DataSnapshot d : dataSnapshot.getChildren()) {
                        if (d != null) {
                            Video video = d.getValue(Video.class);
                            // Stores the child's push key on each Video, since the stored value
                            // does not include it.
                            video.setNodeKey(d.getKey());
                            list.add(video);
                        }
                    }
                    setAdapter();
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the listener registered in initData so that no later callback touches the
        // destroyed views.
        reference.removeEventListener(listener);
    }

    /**
     * A null or empty list shows the blank view; otherwise a new adapter tagged "video" replaces
     * the old one.
     */
    private void setAdapter() {
        if (list != null && list.size() > 0) {
            llBlankView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            VideoAdapter adapter = new VideoAdapter(getActivity() , list , id , parentNodeKey , "video");
            adapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(adapter);
        } else {
            llBlankView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position, Video video) {
        Intent intent = new Intent(getActivity(), FullscreenYoutubeActivity.class);
        intent.putExtra("youtube_link", video.getVideoLink());
        startActivity(intent);
    }

}
