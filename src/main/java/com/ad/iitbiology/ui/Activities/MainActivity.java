/*
 * Shows subjects in a two-column grid and in a drawer list, both backed by the same list field. It
 * first shows the list cached in shared preferences. It then listens to the whole iitBiology node,
 * and on each change it rebuilds the list from the node's children, saves it back to preferences
 * and replaces both adapters. Picking a subject in either place opens ChaptersActivity with the
 * subject's node key parsed as an int. The drawer toggle handles the home button, and onDestroy
 * removes the listener.
 */
package com.ad.iitbiology.ui.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ad.iitbiology.R;
import com.ad.iitbiology.adapters.DrawerAdapter;
import com.ad.iitbiology.adapters.SubjectAdapter;
import com.ad.iitbiology.models.ApplicationData;
import com.ad.iitbiology.models.Subject;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements SubjectAdapter.OnItemClickListener {

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private RecyclerView mRecyclerView;
    private ListView lvDrawer;
    private ArrayList<Subject> list;
    private DatabaseReference reference;
    private ValueEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawerLayout = findViewById(R.id.drawerLayout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Matches the toggle icon to the drawer's current open or closed state.
        drawerToggle.syncState();

        mRecyclerView = findViewById(R.id.rvSubjects);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        lvDrawer = findViewById(R.id.lvDrawer);
        lvDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerLayout.closeDrawers();
                // Drawer rows follow list order, so the row position indexes the list directly.
                // The field is read at click time, so it is always the list the last adapter was
                // built from.
                MainActivity.this.onItemClick(position, list.get(position));
            }
        });

        // Cached subjects fill the screen before the database answers.
        list = new ArrayList<>(ApplicationData.loadSharedPreferencesSubjectList(this));
        setAdapter();
        initData();
    }

    private void initData() {
        reference = FirebaseDatabase.getInstance().getReference("iitBiology");
        // The listener covers the whole tree under iitBiology, chapters included, so a change
        // anywhere below refires it and rebuilds the subject list.
        listener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                list = new ArrayList<>();
                // Children arrive ordered by key, with whole-number keys compared as numbers, so
                // keys "2" and "10" give the subject at 2 first.
                for (DataSnapshot d : dataSnapshot.getChildren()) {
                    if (d != null) {
                        Subject subject = d.getValue(Subject.class);
                        subject.setNodeKey(d.getKey());
                        list.add(subject);
                    }
                }
                // Saves the fresh list so the next launch starts with it.
                ApplicationData.saveSharedPreferencesSubjectList(MainActivity.this, list);
                setAdapter();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reference.removeEventListener(listener);
    }

    private void setAdapter() {
        SubjectAdapter adapter = new SubjectAdapter(list, this);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        // The drawer gets a new adapter over the same list each time.
        lvDrawer.setAdapter(new DrawerAdapter(this, R.layout.drawer_layout, list));
    }

    @Override
    public void onItemClick(int position, Subject subject) {
        Intent intent = new Intent(this, ChaptersActivity.class);
        // parseInt needs each subject key to be a whole number, and a key like "abc" throws
        // NumberFormatException; ChaptersActivity turns the number back into a string for its
        // paths.
        intent.putExtra("id", Integer.parseInt(subject.getNodeKey()));
        intent.putExtra("title", subject.getTitle());
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home button to open or close the drawer; any other item falls
        // through to the default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
