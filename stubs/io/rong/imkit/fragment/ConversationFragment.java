// Stand-in for the RongCloud IM SDK (io.rong, not served by any registry): the kit's conversation
// screen part, which the app's conversation activity holds in its layout.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import io.rong.eventbus.EventBus;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Shows the messages of the conversation that its activity was opened for (the activity's
 * rong://PACKAGE/conversation/TYPE?targetId=ID URI), oldest first, and shows each message sent or
 * received in it as it comes.
 */
public class ConversationFragment extends Fragment {
    private ArrayAdapter<String> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        reload();
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /** A message was sent or received: shown when it is of this conversation. */
    public void onEventMainThread(Message message) {
        String[] target = target(getActivity() == null ? null : getActivity().getIntent().getData());
        if (target != null && message.getTargetId() != null && message.getTargetId().equals(target[1])) {
            reload();
        }
    }

    private void reload() {
        String[] target = target(getActivity().getIntent().getData());
        mAdapter.clear();
        if (target == null) {
            return;
        }
        List<Message> newest = RongIMClient.latest(type(target[0]), target[1], Integer.MAX_VALUE);
        for (int i = newest.size() - 1; i >= 0; i--) {
            Message m = newest.get(i);
            String text = m.getContent() instanceof TextMessage ? ((TextMessage) m.getContent()).getContent()
                    : String.valueOf(m.getContent());
            mAdapter.add((m.getMessageDirection() == Message.MessageDirection.SEND ? "我: " : m.getTargetId() + ": ") + text);
        }
    }

    /** The conversation type name and target id of a conversation URI, or null. */
    public static String[] target(Uri uri) {
        if (uri == null || uri.getQueryParameter("targetId") == null || uri.getPathSegments().size() < 2) {
            return null;
        }
        return new String[]{uri.getPathSegments().get(1), uri.getQueryParameter("targetId")};
    }

    /** The conversation type of its URI name. */
    public static Conversation.ConversationType type(String name) {
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return Conversation.ConversationType.PRIVATE;
    }
}
