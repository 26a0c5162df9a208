package com.jaldalia.chongdianbao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaldalia.chongdianbao.retrofitclient.NetConfig;
import com.jaldalia.chongdianbao.util.Constants;
import com.jaldalia.chongdianbao.util.UserInfo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.StubServer;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against one stub backend on loopback, started once, that NetConfig.BASE_URL
 * points at; helpers make users through the server's own endpoints.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected static StubServer server;
    private static int nextPhone = 10000000;

    @Before
    public void pointAppAtServer() throws IOException {
        if (server == null) {
            server = new StubServer(0, new File("stubs/server"));
        }
        NetConfig.BASE_URL = server.baseUrl();
        Constants.USER_ID = "";
        Constants.USER_TOKEN = "";
        // ButterKnife re-enables clicks from a runnable on the last test's looper, which is gone
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Idles the main looper until the condition holds; requests run on real threads meanwhile. */
    protected static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static void waitForToast(final String text) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static Intent waitForStart(final Activity activity) {
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** ButterKnife ignores a second click in the same frame: let the looper move on first. */
    protected static void clickAfterDebounce(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static RecyclerView recycler(Activity activity) {
        return activity.findViewById(R.id.recyeleList);
    }

    /**
     * Fails the page after the 15 shown, then scrolls away and back, with no view cache so the last
     * row is bound again as on a long list: the retry must bring row 16.
     */
    protected static void failNextPageThenRetry(final RecyclerView list) {
        list.setItemViewCacheSize(0);
        server.failNext();
        list.scrollToPosition(14);
        waitForToast("HTTP 502 Bad Gateway");
        list.scrollToPosition(0);
        waitUntil(() -> list.findViewHolderForAdapterPosition(14) == null);
        list.scrollToPosition(14);
        waitUntil(() -> list.getAdapter().getItemCount() == 16);
    }

    protected static String text(RecyclerView recycler, int position, int id) {
        return ((TextView) recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The balance the server holds for this phone. */
    protected static String balance(String phone) throws IOException {
        return post("apps/user/selectOne.appsDo", "phone", phone).getAsJsonObject("data")
                .getAsJsonArray("banlance").get(0).getAsJsonObject().get("surplusMoney").getAsString();
    }

    protected static JsonObject post(String endpoint, String... keyValues) throws IOException {
        Map<String, String> body = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + endpoint)
                .header("token", Constants.USER_TOKEN)
                .post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    /** A new registered phone number, with nickname "user" + number and password "pw123456". */
    protected static String newUser() throws IOException {
        String phone = "138" + (nextPhone++);
        post("apps/SMS/1/send.appsDo", "phone", phone);
        post("apps/register.appsDo", "phone", phone, "name", "user" + phone, "password", "pw123456",
                "code", server.smsCode(phone));
        return phone;
    }

    /** Logs in through the server and stores the session as LoginActivity does. */
    protected static String loginAs(String phone) throws IOException {
        JsonObject data = post("apps/login.appsDo", "phone", phone, "password", "pw123456").getAsJsonObject("data");
        Constants.USER_TOKEN = data.get("token").getAsString();
        Constants.USER_ID = data.get("id").getAsString();
        new UserInfo(RuntimeEnvironment.getApplication()).setUser(true, Constants.USER_ID, phone, Constants.USER_TOKEN);
        return phone;
    }
}
