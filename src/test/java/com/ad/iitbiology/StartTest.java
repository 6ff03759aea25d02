/*
 * Tests the way from launch to a chapter's tabs. It covers the launcher screen showing cached
 * subjects and then the database's, opening a subject from the grid and from the drawer, and
 * adding and deleting chapters. It also covers the three chapter tabs, adding and deleting notes,
 * assignments and videos, and removing listeners when screens close. The last test checks what a
 * user signed in with no special number sees.
 */
package com.ad.iitbiology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.ad.iitbiology.models.ApplicationData;
import com.ad.iitbiology.models.Subject;
import com.ad.iitbiology.models.Video;
import com.ad.iitbiology.ui.Activities.ChapterDetailsActivity;
import com.ad.iitbiology.ui.Activities.ChaptersActivity;
import com.ad.iitbiology.ui.Activities.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StartTest extends AppTestBase {

    @Test
    public void launcherShowsSavedSubjectsThenTheDatabasesAndSavesThem() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The cached title differs from the database's, so the test can tell which list is on
        // screen.
        ApplicationData.saveSharedPreferencesSubjectList(app, Arrays.asList(subject("Saved")));
        // Keys "10" and "2" are written out of order; the database orders them as numbers, so
        // Botany (2) comes before Zoology (10).
        put("iitBiology/10", subject("Zoology"));
        put("iitBiology/2", subject("Botany"));
        // The activity is found from the launcher intent, so the test covers whichever screen the
        // app launches with.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Only create() runs here, and the drawer already shows the cached subject before any
        // database data arrives.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).create();
        ListView drawer = controller.get().findViewById(R.id.lvDrawer);
        assertEquals("Saved", ((Subject) drawer.getAdapter().getItem(0)).getTitle());

        // After the looper runs, the database's subjects replace the cached one in the grid, in
        // the drawer and in saved preferences.
        controller.start().resume().visible();
        idle();

        List<String> subjects = Arrays.asList("Botany", "Zoology");
        assertEquals(subjects, texts((RecyclerView) controller.get().findViewById(R.id.rvSubjects), R.id.textView));
        assertEquals(subjects, titles(drawer));
        List<String> saved = new ArrayList<>();
        for (Subject subject : ApplicationData.loadSharedPreferencesSubjectList(app)) {
            saved.add(subject.getTitle());
        }
        assertEquals(subjects, saved);
    }

    @Test
    public void aSubjectOpensItsChaptersFromTheGridAndTheDrawer() {
        put("iitBiology/0", subject("Botany"));
        put("iitBiology/1", subject("Zoology"));
        put("iitBiology/1/chapters/a", chapter("Insects"));
        MainActivity main = start(MainActivity.class, new Intent());

        ListView drawer = main.findViewById(R.id.lvDrawer);
        // Drawer row 1 is Zoology with key "1", whose chapter "Insects" the opened list must show.
        drawer.performItemClick(drawer.getChildAt(1), 1, 1);
        ChaptersActivity chapters = follow(main, ChaptersActivity.class);
        assertEquals(Arrays.asList("Insects"), titles(list(chapters.getWindow().getDecorView())));

        ((RecyclerView) main.findViewById(R.id.rvSubjects)).getChildAt(0).performClick();
        // Grid row 0 is Botany, so its key "0" must arrive as the int extra 0.
        assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("id", -1));
    }

    @Test
    public void adminAddsChaptersThroughTheSheet() {
        signIn(FAB_ADMIN);
        // Subject 3 has no data, so the list starts empty and each save from the sheet adds one
        // row.
        ChaptersActivity chapters = start(ChaptersActivity.class, new Intent().putExtra("id", 3));
        for (String title : Arrays.asList("Cells", "Tissues")) {
            chapters.findViewById(R.id.fab).performClick();
            idle();
            Dialog sheet = sheet(chapters, "AddChapterBottomSheetFragment");
            ((EditText) sheet.findViewById(R.id.edAddChapter)).setText(title);
            sheet.findViewById(R.id.btnAdd).performClick();
            idle();
        }
        // Push keys sort in the order they were made, so chapters show in the order they were
        // added.
        assertEquals(Arrays.asList("Cells", "Tissues"), titles(list(chapters.getWindow().getDecorView())));
    }

    @Test
    public void adminDeletesAChapterThroughItsRowMenu() {
        signIn(MENU_ADMIN);
        put("iitBiology/0/chapters/a", chapter("Cells"));
        put("iitBiology/0/chapters/b", chapter("Genetics"));
        ChaptersActivity chapters = start(ChaptersActivity.class, new Intent().putExtra("id", 0));
        RecyclerView list = chapters.findViewById(R.id.list);

        // Row 0 is chapter "a" because children are ordered by key.
        chooseFromRowMenu(list.getChildAt(0), "Delete");
        answerYes();

        assertEquals(Arrays.asList("Genetics"), titles(list));
        // The chapter's node is gone from the database, not just hidden.
        assertEquals(Arrays.asList("b"), keys("iitBiology/0/chapters"));
    }

    @Test
    public void aChapterOpensItsThreeTabs() {
        put("iitBiology/0/chapters/a/notes/n", assignment("Cell notes", "https://example.com/cells.pdf", null));
        ChapterDetailsActivity chapter = openChapter();

        TabLayout tabs = chapter.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        // The third title comes from the chapter_tabs array.
        assertEquals("Videos", tabs.getTabAt(2).getText());
        assertEquals(Arrays.asList("Cell notes"), titles(list(tab(chapter, 0))));
    }

    @Test
    public void adminAddsAVideoAndAnEmptyFieldIsRefused() {
        signIn(FAB_ADMIN);
        ChapterDetailsActivity chapter = openChapter();
        View videos = tab(chapter, 2);
        videos.findViewById(R.id.fab).performClick();
        idle();
        Dialog sheet = sheet(chapter, "AddYoutubeVideoBottomSheet");
        EditText name = sheet.findViewById(R.id.edAddVideoName);
        ((EditText) sheet.findViewById(R.id.edAddVideoLink)).setText("https://www.youtube.com/watch?v=abc123&t=5");
        sheet.findViewById(R.id.btnAdd).performClick();
        idle();
        assertEquals("Enter Video Name", name.getError().toString());
        assertEquals(Collections.emptyList(), keys("iitBiology/0/chapters/a/video"));

        name.setText("Mitosis");
        sheet.findViewById(R.id.btnAdd).performClick();
        idle();
        assertEquals(Arrays.asList("Mitosis"), titles(list(videos)));
        Video saved = read("iitBiology/0/chapters/a/video").getChildren().iterator().next().getValue(Video.class);
        // The thumbnail link is built from the id "abc123" taken from the watch link, without the
        // "&t=5" part.
        assertEquals("https://img.youtube.com/vi/abc123/0.jpg", saved.getVideoThumbLink());
    }

    @Test
    public void closedScreensStopListeningAndATabThatComesBackListensAgain() {
        put("iitBiology/0/chapters/a/title", "Cells");
        ActivityController<ChaptersActivity> chapters = Robolectric.buildActivity(ChaptersActivity.class, new Intent().putExtra("id", 0)).setup();
        idle();
        list(chapters.get().getWindow().getDecorView()).getChildAt(0).performClick();
        ActivityController<ChapterDetailsActivity> chapter = Robolectric.buildActivity(ChapterDetailsActivity.class,
                shadowOf(chapters.get()).getNextStartedActivity()).setup();
        // All three tabs are visited up front so their views can be checked after the screens
        // close.
        View[] tabs = {tab(chapter.get(), 0), tab(chapter.get(), 1), tab(chapter.get(), 2)};

        put("iitBiology/0/chapters/a/notes/n", assignment("Cell notes", "https://example.com/cells.pdf", null));
        idle();
        // Moving on to the videos tab took the notes view out of the pager, so the view kept from
        // earlier still shows blank; going back to tab 0 builds a new view that loads the note.
        assertEquals(View.VISIBLE, tabs[0].findViewById(R.id.llBlankView).getVisibility());
        assertEquals(Arrays.asList("Cell notes"), titles(list(tab(chapter.get(), 0))));

        chapter.destroy();
        chapters.destroy();
        put("iitBiology/0/chapters/b/title", "Tissues");
        put("iitBiology/0/chapters/a/assignment/s", assignment("Cell test", "https://example.com/test.pdf", null));
        put("iitBiology/0/chapters/a/video/v", video("Mitosis", "https://youtu.be/abc123"));
        idle();
        // The list keeps one row although chapter "b" was written after destroy, which shows its
        // listener was removed.
        assertEquals(1, list(chapters.get().getWindow().getDecorView()).getAdapter().getItemCount());
        // Destroyed tabs do not pick up the new assignment or video.
        for (View screen : new View[]{tabs[1], tabs[2]}) {
            assertEquals(View.VISIBLE, screen.findViewById(R.id.llBlankView).getVisibility());
        }
    }

    @Test
    public void adminDeletesANoteAndAnAssignmentThroughTheirRowMenus() {
        signIn(MENU_ADMIN);
        put("iitBiology/0/chapters/a/notes/n", assignment("Cell notes", "https://example.com/cells.pdf", null));
        put("iitBiology/0/chapters/a/assignment/s", assignment("Cell test", "https://example.com/test.pdf", null));
        ChapterDetailsActivity chapter = openChapter();
        for (int position : new int[]{0, 1}) {
            View screen = tab(chapter, position);
            // Each tab has one entry, so deleting it must leave the blank view showing.
            chooseFromRowMenu(list(screen).getChildAt(0), "Delete");
            answerYes();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.llBlankView).getVisibility());
        }
        // Only the title is left under the chapter, because removing the last entry leaves no
        // notes or assignment node.
        assertEquals(Arrays.asList("title"), keys("iitBiology/0/chapters/a"));
    }

    @Test
    public void videoAdminDeletesAVideoThroughItsRowMenu() {
        // The videos tab offers Delete to this number.
        signIn(VIDEO_ADMIN);
        put("iitBiology/0/chapters/a/video/v", video("Mitosis", "https://youtu.be/abc123"));
        View videos = tab(openChapter(), 2);

        chooseFromRowMenu(list(videos).getChildAt(0), "Delete");
        answerYes();

        assertEquals(View.VISIBLE, videos.findViewById(R.id.llBlankView).getVisibility());
        assertEquals(Collections.emptyList(), keys("iitBiology/0/chapters/a/video"));
    }

    @Test
    public void aUserWhoIsNoAdminSeesNoFabAndNoRowMenu() {
        // Rows are written so the check can also cover each row's more icon.
        put("iitBiology/0/chapters/a/notes/n", assignment("Cell notes", "https://example.com/cells.pdf", null));
        put("iitBiology/0/chapters/a/video/v", video("Mitosis", "https://youtu.be/abc123"));
        // Signed in with the empty number from the base setup.
        ChaptersActivity chapters = start(ChaptersActivity.class, new Intent().putExtra("id", 0));
        assertGone(chapters.getWindow().getDecorView());
        ChapterDetailsActivity chapter = openChapter();
        assertGone(tab(chapter, 0));
        assertGone(tab(chapter, 2));
    }

    /**
     * Checks the add button and the first row's more icon; the screen needs at least one row, or
     * getChildAt(0) returns null.
     */
    private static void assertGone(View screen) {
        assertEquals(View.GONE, screen.findViewById(R.id.fab).getVisibility());
        assertEquals(View.GONE, list(screen).getChildAt(0).findViewById(R.id.ivMore).getVisibility());
    }
}
