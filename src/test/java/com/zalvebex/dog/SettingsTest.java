/*
 * Drives the settings screens. Feedback is an expandable list of kinds, each holding an edit box,
 * and sending needs text in the kind that is open. The company introduction and user protocol
 * pages, chosen by type "1" and "2", must show their titles and the text loaded from the server.
 */
package com.zalvebex.dog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalvebex.dog.myinfo.setting.AdviseFeedBackActivity;
import com.zalvebex.dog.myinfo.setting.CompanyIntoduceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Feedback, and the company introduction / user protocol texts. */
public class SettingsTest extends AppTestBase {

    /**
     * Converts the group to its flat list position, clicks the child shown there, and returns the
     * edit box of the group that is now expanded.
     */
    private static EditText pickKind(ExpandableListView kinds, int group) {
        int position = kinds.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        kinds.performItemClick(kinds.getChildAt(position - kinds.getFirstVisiblePosition()), position, group);
        idle();
        return kinds.findViewById(R.id.feedback_content_edit);
    }

    @Test
    public void feedbackNeedsTextOfTheChosenKindThenIsSent() {
        login("13800041101");
        AdviseFeedBackActivity screen = start(AdviseFeedBackActivity.class, null);
        ExpandableListView kinds = screen.findViewById(R.id.feedback_expandlist);
        // Sending with no kind open and no text shows feedback_null_error.
        screen.findViewById(R.id.commit_confirm_btn).performClick();
        assertEquals(context().getString(R.string.feedback_null_error), ShadowToast.getTextOfLatestToast());

        pickKind(kinds, 0).setText("more dogs");
        idle();
        // Opening kind 2 collapses kind 0 and shows an empty box, so the text typed under kind 0
        // does not count and sending still fails.
        EditText edit = pickKind(kinds, 2);
        assertTrue(kinds.isGroupExpanded(2));
        assertFalse(kinds.isGroupExpanded(0));
        assertEquals("", edit.getText().toString());
        ShadowToast.reset();
        screen.findViewById(R.id.commit_confirm_btn).performClick();
        assertEquals(context().getString(R.string.feedback_null_error), ShadowToast.getTextOfLatestToast());

        // With text in the open kind, the feedback is sent, the screen finishes and the
        // commit_feed_back_success toast shows.
        edit.setText("it crashed");
        idle();
        screen.findViewById(R.id.commit_confirm_btn).performClick();
        waitFor(screen::isFinishing);
        assertEquals(context().getString(R.string.commit_feed_back_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void introductionAndProtocolShowTheServersTexts() {
        login("13800041102");
        // Each row holds the type extra, the expected title, and a phrase that the loaded text
        // must contain.
        String[][] kinds = {{"1", context().getString(R.string.company_introduce), "宠物社交"},
                {"2", context().getString(R.string.user_protocal), "注册即表示您同意"}};
        for (String[] kind : kinds) {
            CompanyIntoduceActivity screen = start(CompanyIntoduceActivity.class,
                    new Intent(context(), CompanyIntoduceActivity.class).putExtra("type", kind[0]));
            TextView content = screen.findViewById(R.id.into_protocal_content_text);
            assertEquals(kind[1], ((TextView) screen.findViewById(R.id.title_name_text)).getText().toString());
            waitFor(() -> content.getText().toString().contains(kind[2]));
        }
    }
}
