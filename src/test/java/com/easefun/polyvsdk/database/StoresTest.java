/*
 * Robolectric tests of two SQLite stores: path progress keyed by path, and question answers keyed
 * by vid and exam id. Each test saves rows, reads them back and deletes them. age() pushes rows
 * two days into the past through a helper opened on the same database file, so the age-based
 * deletes can be checked.
 */
package com.easefun.polyvsdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.easefun.polyvsdk.database.progress.PathProgressDatabase;
import com.easefun.polyvsdk.database.progress.PathProgressDbHelper;
import com.easefun.polyvsdk.database.question.QuestionAnswerOpenHelper;
import com.easefun.polyvsdk.database.question.QuestionAnswerStore;
import com.easefun.polyvsdk.vo.PolyvPathProgressVO;
import com.easefun.polyvsdk.vo.PolyvQuestionAnswerVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Moves the save date of the rows that match back by two days. */
    private void age(SQLiteDatabase db, String table, String where, String arg) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -2);
        db.execSQL("UPDATE " + table + " SET save_date = ? WHERE " + where,
                new Object[]{DateFormats.dateTimeFormat().format(calendar.getTime()), arg});
    }

    @Test
    public void pathProgressIsSavedAndFound() {
        PathProgressDatabase database = new PathProgressDatabase(context);
        // Leaves a second of slack below, because the save date given as 0 is replaced by the
        // store's own time.
        long before = System.currentTimeMillis() - 1000;
        database.save(new PolyvPathProgressVO("/v/a.mp4", 30, 0));
        PolyvPathProgressVO found = database.findByPath("/v/a.mp4");
        assertEquals(30, found.getProgress());
        assertTrue(found.getSaveDate() >= before && found.getSaveDate() <= System.currentTimeMillis());
    }

    @Test
    public void pathProgressRules() {
        PathProgressDatabase database = new PathProgressDatabase(context);
        assertEquals(0, database.loadAll().size());
        assertNull(database.findByPath("/v/none.mp4"));
        database.save(new PolyvPathProgressVO("/v/a.mp4", 30, 0));
        // A second save of the same path replaces its progress and keeps its place in loadAll,
        // ahead of b and c.
        database.save(new PolyvPathProgressVO("/v/a.mp4", 45, 0));
        database.save(new PolyvPathProgressVO("/v/b.mp4", 10, 0));
        database.save(new PolyvPathProgressVO("/v/c.mp4", 20, 0));
        assertEquals(45, database.findByPath("/v/a.mp4").getProgress());
        assertEquals(Arrays.asList("/v/a.mp4", "/v/b.mp4", "/v/c.mp4"), paths(database.loadAll()));
        // deleteByPath returns the number of rows removed.
        assertEquals(1, database.deleteByPath("/v/b.mp4"));
        assertNull(database.findByPath("/v/b.mp4"));

        // The name and version 1 open the file the store uses, so the aged row is one the store
        // reads.
        SQLiteDatabase db = new PathProgressDbHelper(context, "polyv_sdk_path_progress.db", null, 1).getWritableDatabase();
        age(db, "path_progress_table", "path = ?", "/v/a.mp4");
        // Row a is now two days old. The call with 3 removes nothing, the call with 1 removes it,
        // and c, still new, remains.
        assertEquals(0, database.deleteBefore(0, 3, 0));
        assertEquals(1, database.deleteBefore(0, 1, 0));
        assertEquals(Arrays.asList("/v/c.mp4"), paths(database.loadAll()));
    }

    private static List<String> paths(List<PolyvPathProgressVO> all) {
        List<String> paths = new ArrayList<>();
        for (PolyvPathProgressVO vo : all) {
            paths.add(vo.getPath());
        }
        return paths;
    }

    @Test
    public void questionAnswersAreSavedAndQueried() {
        QuestionAnswerStore store = new QuestionAnswerStore(context);
        store.save(new PolyvQuestionAnswerVO("vid1", "exam1", 1));
        PolyvQuestionAnswerVO answer = store.queryByVid("vid1").get(0);
        assertEquals(Arrays.asList("vid1", "exam1", 1), Arrays.asList(answer.getVid(), answer.getExamId(), answer.getAnswerStatus()));
    }

    @Test
    public void questionAnswerRules() {
        QuestionAnswerStore store = new QuestionAnswerStore(context);
        store.save(new PolyvQuestionAnswerVO("vid1", "exam1", 1));
        // The same vid and exam replaces the status. vid2's row stays out of vid1's query, and
        // exams come back in the order first saved.
        store.save(new PolyvQuestionAnswerVO("vid1", "exam1", 0));
        store.save(new PolyvQuestionAnswerVO("vid1", "exam2", 1));
        store.save(new PolyvQuestionAnswerVO("vid2", "exam1", 1));
        assertEquals(Arrays.asList("exam1 0", "exam2 1"), answers(store.queryByVid("vid1")));
        assertEquals(0, store.queryByVid("vid9").size());

        SQLiteDatabase db = new QuestionAnswerOpenHelper(context, "polyv_sdk_question_answer.db", null, 1).getWritableDatabase();
        // age() matches both vid1 rows, so the call with 1 removes two rows and leaves vid2's.
        age(db, "question_answer_table", "vid = ?", "vid1");
        assertEquals(0, store.deleteOlderThan(0, 3, 0));
        assertEquals(2, store.deleteOlderThan(0, 1, 0));
        assertEquals(0, store.queryByVid("vid1").size());
        assertEquals(Arrays.asList("exam1 1"), answers(store.queryByVid("vid2")));
    }

    private static List<String> answers(List<PolyvQuestionAnswerVO> list) {
        List<String> answers = new ArrayList<>();
        for (PolyvQuestionAnswerVO vo : list) {
            answers.add(vo.getExamId() + " " + vo.getAnswerStatus());
        }
        return answers;
    }
}
