// Stand-in for the EaseUI library (not the real library): shows the messages with the user given
// in the arguments (EaseConstant.EXTRA_USER_ID) and sends typed text messages to that user.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.controller.EaseUI;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its views in code: a title with the peer's nick, the messages as nick and text rows, and
 * a text box whose send button skips blank text or a logged-out client. The list reloads on resume
 * and after each send.
 */
public class EaseChatFragment extends Fragment {
    private String toUser;
    private ListView listView;
    private EditText input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        toUser = getArguments().getString(EaseConstant.EXTRA_USER_ID);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getActivity());
        title.setText(EaseUI.getInstance().getNick(toUser));
        listView = new ListView(getActivity());
        LinearLayout bar = new LinearLayout(getActivity());
        input = new EditText(getActivity());
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.isEmpty() || !EMClient.getInstance().isLoggedInBefore()) return;
                EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, toUser));
                input.setText("");
                refresh();
            }
        });
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        root.addView(title);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        List<String> rows = new ArrayList<>();
        for (EMMessage m : EMClient.getInstance().chatManager().getConversation(toUser).getAllMessages()) {
            rows.add(EaseUI.getInstance().getNick(m.getFrom()) + "：" + m.getText());
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        listView.setSelection(rows.size() - 1);
    }
}
