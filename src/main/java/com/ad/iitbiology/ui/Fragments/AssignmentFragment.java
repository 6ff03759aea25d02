/*
 * Lists one chapter's assignment entries, read live from
 * iitBiology/<parent_id>/chapters/<id>/assignment. onCreate copies the two keys from the
 * arguments. onCreateView finds the views, shows the add button only when the signed-in user's
 * phone number contains a fixed digit string, starts the listener through initData and loads a
 * banner ad. Each data change rebuilds the list and its adapter, and onDestroyView detaches the
 * listener. Tapping an item opens WebViewActivity with that assignment and "show menu" set to
 * true.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ad.iitbiology.R;
import com.ad.iitbiology.adapters.MyAssignmentRecyclerViewAdapter;
import com.ad.iitbiology.models.Assignment;
import com.ad.iitbiology.ui.Activities.AddAssignmentActivity;
import com.ad.iitbiology.ui.Activities.WebViewActivity;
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

public class AssignmentFragment extends Fragment implements MyAssignmentRecyclerViewAdapter.OnItemClickListener {

    /**
     * id is the chapter node key and parentId the node above "chapters"; both end up as path
     * segments in initData.
     */
    public static AssignmentFragment newInstance(String id , String parentId) {
        AssignmentFragment fragment = new AssignmentFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("parent_id", parentId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both stay null if the fragment was created without arguments.
     */
    private String id , parentNodeKey;
    private RecyclerView mRecyclerView;
    private LinearLayout llBlankView;
    private ArrayList<Assignment> list;
    private FloatingActionButton fab;
    /**
     * reference and listener are kept so onDestroyView can remove exactly the listener that
     * initData attached.
     */
    private DatabaseReference reference;
    private ValueEventListener listener;
    public AssignmentFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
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

        fab = view.findViewById(R.id.fab);
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        // Requires a signed-in user with a phone number; getCurrentUser returns null when nobody
        // is signed in.
        String phNum = mAuth.getCurrentUser().getPhoneNumber();


        if (phNum.contains("5550100199")) {
            fab.setVisibility(View.VISIBLE);
        }else {
            fab.setVisibility(View.GONE);
        }
        // Passes the same two keys on to AddAssignmentActivity, which is started with request code
        // 645.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddAssignmentActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("parent_id", parentNodeKey);
                startActivityForResult(intent, 645);
            }
        });

        // Must come after the view lookups above, because the listener's callback calls
        // setAdapter, which touches mRecyclerView and llBlankView.
        initData();

        AdView av = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        av.loadAd(adRequest);

        return view;
    }

    /**
     * addValueEventListener delivers the node's current contents once and then again after every
     * change below it.
     */
    public void initData(){

            reference = FirebaseDatabase.getInstance().getReference("iitBiology").child(parentNodeKey).child("chapters").child(String.valueOf(id))
                    .child("assignment");
            listener = reference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // A new list is built on every callback, so each snapshot replaces the shown
                    // contents rather than adding to them.
                    list = new ArrayList<>();
                    for (DataSnapshot d : dataSnapshot.getChildren()) {
                        if (d != null) {
                            Assignment assignment = d.getValue(Assignment.class);
                            // The push key is not part of the stored value, so it is copied onto
                            // each item from the snapshot.
                            assignment.setNodeKey(d.getKey());
                            list.add(assignment);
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
        // Removing the listener here stops callbacks from reaching views that no longer exist;
        // onCreateView adds it again if the view is rebuilt.
        reference.removeEventListener(listener);
    }

    /**
     * Replaces the layout manager and adapter on every call; a null or empty list hides the
     * RecyclerView and shows the blank view.
     */
    private void setAdapter() {
        if (list != null && list.size() > 0) {
            llBlankView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            MyAssignmentRecyclerViewAdapter adapter = new MyAssignmentRecyclerViewAdapter(getActivity(), list, id , parentNodeKey , "assignment");
            adapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(adapter);
        } else {
            llBlankView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position, Assignment assignment) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("pdf", assignment.getAssignmentLink());
        intent.putExtra("pdf_name", assignment.getAssignmentLinkName());
        intent.putExtra("title", assignment.getTitle());
        intent.putExtra("assignment", assignment);
        intent.putExtra("show menu", true);
        startActivityForResult(intent, 111);
    }
}
