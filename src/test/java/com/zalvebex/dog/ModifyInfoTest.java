/*
 * Opens the single-value edit screen with a title, a starting value, a length limit and an input
 * type. It checks the remaining-character counter and the cap on typed input, and that committing
 * returns the trimmed value as "modiInfo" with RESULT_OK.
 */
package com.zalvebex.dog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvebex.dog.activity.ModifyInfoActivity;
import com.zalvebex.dog.utils.StatusCode;

import org.junit.Test;

/** Edit one text value within its length and hand it back as "modiInfo". */
public class ModifyInfoTest extends AppTestBase {

    /**
     * Every extra the screen reads comes from here; "maxlength" is the limit the counter counts
     * down from.
     */
    private static ModifyInfoActivity open(String info, int maxLength, int type) {
        return start(ModifyInfoActivity.class, new Intent(context(), ModifyInfoActivity.class)
                .putExtra("title", "昵称").putExtra("info", info).putExtra("maxlength", maxLength).putExtra("type", type));
    }

    @Test
    public void editsWithinLengthAndReturnsTrimmedText() {
        ModifyInfoActivity activity = open("豆豆", 5, StatusCode.STRING_TYPE);
        EditText edit = activity.findViewById(R.id.modifyEdit);
        TextView left = activity.findViewById(R.id.numTotalText);
        assertEquals("昵称", ((TextView) activity.findViewById(R.id.title_name_text)).getText().toString());
        assertEquals("豆豆", edit.getText().toString());
        // The counter shows what is left: a limit of 5 minus the 2 starting characters leaves 3.
        assertEquals("3", left.getText().toString());

        edit.setSelection(edit.length());
        // Appending 4 characters to 2 would give 6; input stops at the limit, leaving "豆豆小白狗" and
        // 0 left.
        edit.getText().append("小白狗呀");
        assertEquals("豆豆小白狗", edit.getText().toString());
        assertEquals("0", left.getText().toString());

        // Surrounding spaces are dropped before the value is returned.
        edit.setText(" 小白 ");
        activity.findViewById(R.id.editdata_commit_text).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("小白", shadowOf(activity).getResultIntent().getStringExtra("modiInfo"));
    }

    @Test
    public void numberTypeTakesDigits() {
        EditText edit = open("3", 2, StatusCode.NUMBER_TYPE).findViewById(R.id.modifyEdit);
        // NUMBER_TYPE switches the field to a plain numeric input type.
        assertEquals(InputType.TYPE_CLASS_NUMBER, edit.getInputType());
    }
}
