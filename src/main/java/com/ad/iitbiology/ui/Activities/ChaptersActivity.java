/*
 * Lists a subject's chapters live from iitBiology/<id>/chapters. A value listener rebuilds the
 * list and a new ChapterAdapter on every change, and shows a blank view when there are no
 * chapters. Tapping a chapter opens ChapterDetailsActivity with the chapter's node key, the
 * subject id as a string, and the title. The add button shows only when the signed-in phone number
 * contains a fixed digit string, and it opens a bottom sheet. onDestroy removes the listener.
 */
package com.ad.iitbiology.ui.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ad.iitbiology.R;
import com.ad.iitbiology.adapters.ChapterAdapter;
import com.ad.iitbiology.models.Chapter;
import com.ad.iitbiology.ui.Fragments.AddChapterBottomSheetFragment;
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

/** A subject's chapters; the subject's id comes in the "id" extra. */
public class ChaptersActivity extends AppCompatActivity implements ChapterAdapter.OnItemClickListener {

    /**
     * The subject's node key as an int, 0 when the extra is missing; it is turned back into a
     * string for database paths and for the parent_id extra.
     */
    private int id;
    private RecyclerView mRecyclerView;
    private LinearLayout llBlankView;
    private ArrayList<Chapter> list;
    private DatabaseReference reference;
    private ValueEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_assignment_list);
        id = getIntent().getIntExtra("id", 0);
        setTitle(getIntent().getStringExtra("title"));

        mRecyclerView = findViewById(R.id.list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        llBlankView = findViewById(R.id.llBlankView);

        FloatingActionButton fab = findViewById(R.id.fab);
        // The button shows only when the signed-in user's phone number contains this digit string.
        if (FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber().contains("5550100199")) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the subject id and the mode string "add" to the sheet; the new chapter
                // appears in the list through the value listener.
                AddChapterBottomSheetFragment sheet = AddChapterBottomSheetFragment.getInstance(id, "add");
                sheet.show(getSupportFragmentManager(), "AddChapterBottomSheetFragment");
            }
        });

        initData();

        AdView av = findViewById(R.id.adView);
        av.loadAd(new AdRequest.Builder().build());
    }

    private void initData() {
        reference = FirebaseDatabase.getInstance().getReference("iitBiology").child(String.valueOf(id)).child("chapters");
        // Keeps the returned listener so onDestroy can remove that same one. It fires once with
        // the current data and again on every change below this node.
        listener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A fresh list on each change, so removed chapters drop out. The child key is
                // copied into nodeKey because the key is not part of the child's value.
                list = new ArrayList<>();
                for (DataSnapshot d : dataSnapshot.getChildren()) {
                    if (d != null) {
                        Chapter chapter = d.getValue(Chapter.class);
                        chapter.setNodeKey(d.getKey());
                        list.add(chapter);
                    }
                }
                setAdapter();
            }

            // Errors are ignored, so the last list stays on screen.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the listener would keep rebuilding the adapter after the screen is gone.
        reference.removeEventListener(listener);
    }

    private void setAdapter() {
        // An empty snapshot gives an empty list, which hides the list and shows the blank view
        // instead.
        if (list != null && list.size() > 0) {
            llBlankView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            ChapterAdapter adapter = new ChapterAdapter(list, this, id);
            adapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(adapter);
        } else {
            llBlankView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position, Chapter chapter) {
        Intent intent = new Intent(this, ChapterDetailsActivity.class);
        intent.putExtra("id", chapter.getNodeKey());
        // The subject id goes on as a string because the details screens build child paths from
        // it.
        intent.putExtra("parent_id", String.valueOf(id));
        intent.putExtra("title", chapter.getTitle());
        startActivity(intent);
    }
}
