/*
 * Base for Robolectric tests that drive the app's screens. Before each test it clears
 * FirebaseDatabase's static instance through reflection and signs in with an empty phone number.
 * Helpers build model objects, write and read database paths, and run the main looper. Other
 * helpers start activities from intents, and reach lists, tabs, sheets, row menus and dialogs the
 * way a user would.
 */
package com.ad.iitbiology;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ad.iitbiology.models.Assignment;
import com.ad.iitbiology.models.Chapter;
import com.ad.iitbiology.models.Subject;
import com.ad.iitbiology.models.Video;
import com.ad.iitbiology.ui.Activities.ChapterDetailsActivity;
import com.ad.iitbiology.ui.Activities.ChaptersActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Runs the app's own screens under Robolectric, each test on an empty database. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Phone numbers the tests sign in with. FAB_ADMIN contains the digit string ChaptersActivity
     * checks before showing its add button. Tests sign in with MENU_ADMIN where they expect row
     * menus, and with VIDEO_ADMIN to delete a video.
     */
    static final String FAB_ADMIN = "+15550100199", MENU_ADMIN = "+15550001234", VIDEO_ADMIN = "+15550100123";

    @Before
    public void emptyDatabase() throws Exception {
        // Nulling the static field makes the next getInstance build a new database, so writes from
        // an earlier test do not carry over.
        Field instance = FirebaseDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // An empty number matches no special number, so by default the tests run as an ordinary
        // user.
        signIn("");
    }

    static Subject subject(String title) {
        return new Subject(null, title, 1, 0);
    }

    static Chapter chapter(String title) {
        Chapter chapter = new Chapter();
        chapter.setTitle(title);
        return chapter;
    }

    static Assignment assignment(String title, String link, String solutionLink) {
        Assignment assignment = new Assignment();
        assignment.setTitle(title);
        assignment.setAssignmentLink(link);
        // Link names come from the title, not the link as the form derives them; for example,
        // "Cell test" gives "Cell test.pdf" and "Cell test solution.pdf".
        assignment.setAssignmentLinkName(title + ".pdf");
        assignment.setSolutionLink(solutionLink);
        assignment.setAssignmentSolLinkName(title + " solution.pdf");
        return assignment;
    }

    static Video video(String title, String link) {
        Video video = new Video();
        video.setTitle(title);
        video.setVideoLink(link);
        return video;
    }

    static void signIn(String phoneNumber) {
        // The number to sign in with is handed over through this system property.
        System.setProperty("firebase.auth.phoneNumber", phoneNumber);
    }

    static void put(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }

    /**
     * The single-value callback is queued on the main looper, so idle() lets it run before the
     * result is returned; without that the array would still hold null.
     */
    static DataSnapshot read(String path) {
        final DataSnapshot[] result = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                result[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return result[0];
    }

    /**
     * Child keys in the order the snapshot gives them; a missing path has no children and gives an
     * empty list.
     */
    static List<String> keys(String path) {
        List<String> keys = new ArrayList<>();
        for (DataSnapshot child : read(path).getChildren()) {
            keys.add(child.getKey());
        }
        return keys;
    }

    /**
     * Runs everything queued on the main looper, database callbacks included, so views show a
     * write before the asserts.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // setup() takes the activity through create, start, resume and visible; idle then lets its
        // database listeners deliver.
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that the given one asked for, as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the queue, so each started intent can be
        // followed only once; the class check fails the test if the app opened a different screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    /** Opens chapter "a" of subject 0 from its subject's chapter list, as the app does. */
    static ChapterDetailsActivity openChapter() {
        // Writing only the title creates chapter "a" under subject 0, so it is the first row of
        // that chapter list.
        put("iitBiology/0/chapters/a/title", "Cells");
        ChaptersActivity chapters = start(ChaptersActivity.class, new Intent().putExtra("id", 0));
        ((RecyclerView) chapters.findViewById(R.id.list)).getChildAt(0).performClick();
        return follow(chapters, ChapterDetailsActivity.class);
    }

    /** The view of the chapter's tab at position: notes, assignments or videos. */
    static View tab(ChapterDetailsActivity chapter, int position) {
        ((ViewPager) chapter.findViewById(R.id.viewPager)).setCurrentItem(position);
        idle();
        // FragmentPagerAdapter adds its fragments under the tag "android:switcher:<pager
        // id>:<position>", so this finds the fragment after the pager has moved to it.
        return chapter.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    static Dialog sheet(FragmentActivity activity, String tag) {
        // The sheet must already be shown under that tag, or findFragmentByTag returns null and
        // the call throws.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    static RecyclerView list(View screen) {
        return screen.findViewById(R.id.list);
    }

    static List<String> titles(ViewGroup list) {
        return texts(list, R.id.tvTitle);
    }

    /**
     * Reads the text view with the given id from each row currently attached to the list, in
     * order; rows not laid out are not counted.
     */
    static List<String> texts(ViewGroup list, int textViewId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textViewId)).getText().toString());
        }
        return texts;
    }

    /** Opens a row's more-menu and picks the item. */
    static void chooseFromRowMenu(View row, String item) {
        row.findViewById(R.id.ivMore).performClick();
        // The more-menu shows as a popup whose content is a ListView of MenuItemImpl entries;
        // every entry whose title matches gets clicked.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItemImpl) menu.getAdapter().getItem(i)).getTitle().equals(item)) {
                menu.performItemClick(null, i, 0);
            }
        }
        idle();
    }

    /**
     * Presses the positive button of the newest dialog, such as the confirmation that Delete
     * opens.
     */
    static void answerYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
