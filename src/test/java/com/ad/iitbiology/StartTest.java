package com.ad.iitbiology;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ad.iitbiology.models.Chapter;
import com.ad.iitbiology.ui.Activities.ChaptersActivity;

import org.junit.Test;

import java.util.Arrays;

public class StartTest extends AppTestBase {

    @Test
    public void adminDeletesAChapterThroughItsRowMenu() {
        signIn(MENU_ADMIN);
        put("iitBiology/0/chapters/a", chapter("Cells"));
        put("iitBiology/0/chapters/b", chapter("Genetics"));
        ChaptersActivity chapters = start(ChaptersActivity.class, new Intent().putExtra("id", 0));
        RecyclerView list = chapters.findViewById(R.id.list);
        assertEquals(Arrays.asList("Cells", "Genetics"), titles(list));

        chooseFromRowMenu(list.getChildAt(0), "Delete");
        answerYes();

        assertEquals(Arrays.asList("Genetics"), titles(list));
        assertEquals(Arrays.asList("b"), keys("iitBiology/0/chapters"));
    }

    static Chapter chapter(String title) {
        Chapter chapter = new Chapter();
        chapter.setTitle(title);
        return chapter;
    }
}
