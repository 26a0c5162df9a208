/*
 * Covers the unread badge on the home screen and the paged message list, against the stub server.
 * A new user starts with one unread message. The badge hides once the list has been opened and
 * home resumes. The list loads ten messages per page, newest first.
 */
package com.jaldalia.chongdianbao;

import android.support.v7.widget.RecyclerView;

import com.jaldalia.chongdianbao.activity.MainActivity;
import com.jaldalia.chongdianbao.activity.MessageListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTestSupport {

    @Test
    public void homeBadgeShowsUnreadMessagesUntilTheyAreRead() throws Exception {
        loginAs(newUser());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        waitUntil(() -> main.findViewById(R.id.msg_Prompt).isShown());

        main.findViewById(R.id.btn_Message).performClick();
        final MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitUntil(() -> recycler(list).getAdapter().getItemCount() == 1);

        // Pausing and resuming home makes it fetch the unread state again, after the list screen
        // has loaded the message.
        controller.pause().resume();
        waitUntil(() -> !main.findViewById(R.id.msg_Prompt).isShown());
    }

    @Test
    public void messageListPagesTenAtATimeNewestFirst() throws Exception {
        String phone = loginAs(newUser());
        for (int i = 1; i <= 11; i++) {
            // Eleven fundings add eleven messages to the welcome one, 12 in all: a first page of
            // 10 and a second page of 2.
            server.fund(phone, String.valueOf(i));
        }
        final MessageListActivity list = Robolectric.setupActivity(MessageListActivity.class);
        final RecyclerView recycler = recycler(list);
        waitUntil(() -> recycler.getAdapter().getItemCount() == 10);
        assertEquals("您已成功充值11元", text(recycler, 0, R.id.txt_Content));

        // Showing row 9, the last of the first page, triggers the load of the next page.
        recycler.scrollToPosition(9);
        waitUntil(() -> recycler.getAdapter().getItemCount() == 12);
        recycler.scrollToPosition(11);
        waitUntil(() -> recycler.findViewHolderForAdapterPosition(11) != null);
        assertEquals("欢迎", text(recycler, 11, R.id.txt_Recharge_state));
    }
}
