/*
 * Builds a notes, an assignment and a video fragment for one chapter, each given the chapter and
 * subject node keys, and pages between them with a ViewPager. The fragments are created once and
 * returned by position. Tab titles come from the chapter_tabs string array in the same order.
 */
package com.ad.iitbiology.ui.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ad.iitbiology.R;
import com.ad.iitbiology.ui.Fragments.AssignmentFragment;
import com.ad.iitbiology.ui.Fragments.NotesFragment;
import com.ad.iitbiology.ui.Fragments.YouTubeListFragment;
import com.google.android.material.tabs.TabLayout;

/** A chapter's notes, assignments and videos in tabs; extras "id" (the chapter's node key) and "parent_id" (its subject's). */
public class ChapterDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_details);
        // The "title" extra names the chapter in the action bar.
        setTitle(getIntent().getStringExtra("title"));
        String id = getIntent().getStringExtra("id");
        String parentId = getIntent().getStringExtra("parent_id");
        final Fragment[] fragments = {NotesFragment.newInstance(id, parentId),
                AssignmentFragment.newInstance(id, parentId), YouTubeListFragment.newInstance(id, parentId)};
        // Titles are matched to fragments by position, so the array needs at least three entries
        // or getPageTitle throws.
        final String[] titles = getResources().getStringArray(R.array.chapter_tabs);

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // Creates one tab per page, using getPageTitle for its text.
        tabLayout.setupWithViewPager(viewPager);
    }
}
