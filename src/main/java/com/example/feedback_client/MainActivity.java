/*
 * Runs the feedback screen. onCreate wires the views, restores the draft text, puts an adapter
 * over chatList, registers the update receiver and binds the reply service; onDestroy releases the
 * receiver and the binding. send checks the text, stores a JSON request in the static
 * pendingRequest and starts a background thread behind a progress dialog. A picked image is
 * re-encoded as one base64 JPEG in attachments, which buildPayload merges into a copy of the
 * pending request. submit encrypts that payload and posts it synchronously with the shared OkHttp
 * client.
 */
package com.example.feedback_client;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.welrovan.oreo.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import app.feedback.AppUtils;
import app.feedback.model.ThemeSummary;
import app.wallpaper.util.WallpaperUtils;
import app.wallpaper2.MultiEventReceiver;
import feedback.chat.ChatLoadThread;
import feedback.chat.FeedbackResultHandler;
import feedback.chat.FeedbackThread;
import feedback.chat.ListTouchListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The feedback screen: the conversation with support (kept in CHATDATA.txt, replies fetched by
 * GetFeedBackService and announced with its update broadcast), a type choice, the message and
 * one optional picture. Sending runs FeedbackThread kind 1, which posts the encrypted payload to
 * the feedback server and reports 100 (sent) or 200 (failed) to FeedbackResultHandler.
 */
public class MainActivity extends AppCompatActivity {
    public static String productName = "oreo_launcher";
    private static final int MENU_FAQ = 1;
    public static String feedbackDirName = "feedback";
    /**
     * The feedback server's base URL (feedback.php takes feedback, feedback_reply.php gives the
     * replies); a setting, since the server is not part of this program.
     */
    public static String serverUrl() {
        // Reads the JVM system property feedback.server_url and falls back to the built-in default
        // when it is unset; callers append a script name directly, so the value must end with a
        // slash.
        return System.getProperty("feedback.server_url", "https://support.example/");
    }

    /**
     * One client is shared by every submit, so calls reuse its connection pool instead of building
     * a client per send.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /** The request being sent: uid, product, type and text; buildPayload adds the pictures. */
    private static JSONObject pendingRequest = new JSONObject();

    public String chatData;
    public final Handler handler = new FeedbackResultHandler(this, 0);
    public ProgressDialog progressDialog;
    public RadioGroup typeGroup;
    public ThemeSummary currentItem;
    public String content;
    public final ArrayList<ThemeSummary> chatList = new ArrayList<>();
    public ArrayAdapter<ThemeSummary> chatAdapter;
    public SharedPreferences.Editor editor;
    public EditText inputText;
    public TextView addImageText;
    public ImageView selectedImage;
    public ImageView addImageIcon;
    public View addImageButton;
    /** The pictures to send, as base64 JPEG. */
    public final ArrayList<String> attachments = new ArrayList<>();

    private MultiEventReceiver updateReceiver;
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED; picking an image later only launches it.
     */
    private final ActivityResultLauncher<String> imagePicker =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::onImagePicked);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        SharedPreferences prefs = getSharedPreferences("cache", MODE_PRIVATE);
        editor = prefs.edit();
        typeGroup = findViewById(R.id.feedback_type_group);
        inputText = findViewById(R.id.feedback_input);
        // The "cache" preferences hold the unsent draft under content_cache; with no draft saved
        // the input starts empty.
        inputText.setText(prefs.getString("content_cache", ""));
        addImageButton = findViewById(R.id.feedback_add_image_button);
        addImageText = findViewById(R.id.feedback_add_image_text);
        addImageIcon = findViewById(R.id.feedback_add_image_icon);
        selectedImage = findViewById(R.id.feedback_selected_image);
        addImageButton.setOnClickListener(v -> imagePicker.launch("image/*"));
        findViewById(R.id.feedback_send).setOnClickListener(v -> send());
        ListView list = findViewById(R.id.feedback_chat_list);
        chatAdapter = new ArrayAdapter<ThemeSummary>(this, R.layout.feedback_chat_item, R.id.feedback_chat_text, chatList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView fills the text view from the item's toString, so the lines below
                // overwrite it with the sender prefix and title. For example, count 0 and title
                // "Hi" shows the feedback_me string, then ": Hi".
                View row = super.getView(position, convertView, parent);
                ThemeSummary item = getItem(position);
                // count is the message's source: 0 the user, anything else support.
                ((TextView) row.findViewById(R.id.feedback_chat_text)).setText(getString(
                        item.count == 0 ? R.string.feedback_me : R.string.feedback_support) + ": " + item.title);
                ((TextView) row.findViewById(R.id.feedback_chat_time)).setText(item.label);
                return row;
            }
        };
        list.setAdapter(chatAdapter);
        list.setOnTouchListener(new ListTouchListener(this));
        updateReceiver = new MultiEventReceiver(this, 1);
        // Not exported, so only broadcasts sent from inside this app reach the receiver. It is
        // registered before the service is bound.
        ContextCompat.registerReceiver(this, updateReceiver, new IntentFilter(GetFeedBackService.updateAction),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        new ChatLoadThread(this).start();
        // The service asks the server for replies to this user's feedback, and keeps asking (its
        // poller) while the chat is bound to it.
        bindService(new Intent(this, GetFeedBackService.class), replyConnection, BIND_AUTO_CREATE);
    }

    /** Keeps GetFeedBackService bound; replies reach the chat through its update broadcast. */
    private final android.content.ServiceConnection replyConnection = new android.content.ServiceConnection() {
        // The binder is never used; the binding only keeps the service alive for as long as this
        // screen exists.
        public void onServiceConnected(android.content.ComponentName name, android.os.IBinder service) {}
        public void onServiceDisconnected(android.content.ComponentName name) {}
    };

    @Override
    protected void onDestroy() {
        // Each call pairs with the bind and register in onCreate; without them Android reports a
        // leaked connection and receiver when the activity is destroyed.
        unbindService(replyConnection);
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_FAQ, Menu.NONE, R.string.feedback_faq);
        return true;
    }

    /** The menu's FAQ item opens the help pages. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_FAQ) {
            startActivity(new Intent(this, FeedbackFAQActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void send() {
        // Trimmed first, so text made only of whitespace counts as empty and shows the toast
        // without sending.
        content = inputText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject request = new JSONObject();
        try {
            request.put("uid", AppUtils.getOrCreateUid(this));
            request.put("product_name", productName);
            // Any checked id other than the bug button, including -1 when nothing is checked, is
            // sent as "suggestion".
            request.put("type", typeGroup.getCheckedRadioButtonId() == R.id.feedback_type_bug ? "bug" : "suggestion");
            request.put("content", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored before the thread starts, because buildPayload reads this static field rather
        // than a parameter; each send replaces the previous request.
        pendingRequest = request;
        // Indeterminate and not cancelable, so the user cannot dismiss it while the send runs.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.feedback_sending), true, false);
        new FeedbackThread(this, 1).start();
    }

    private void onImagePicked(Uri uri) {
        // The picker returns null when the user backs out; nothing changes then.
        if (uri == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG at quality 80. NO_WRAP keeps the base64 on one line with no line breaks, so it
            // can go into the JSON array as a single string.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            // Cleared before adding, so attachments holds at most one picture.
            attachments.clear();
            attachments.add(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            selectedImage.setImageBitmap(bitmap);
            selectedImage.setVisibility(View.VISIBLE);
            addImageIcon.setVisibility(View.GONE);
            addImageText.setText(R.string.feedback_image_added);
            // The button stops taking clicks, so only one picture can be added for the life of
            // this screen.
            addImageButton.setClickable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The request of the last send with the pictures added under "images". */
    public static String buildPayload(ArrayList<String> attachments) throws Exception {
        // Copies the request through its JSON text, so adding "images" never changes
        // pendingRequest and repeated calls do not stack. With no attachments the payload gets
        // "images": [].
        JSONObject payload = new JSONObject(pendingRequest.toString());
        payload.put("images", new JSONArray(attachments));
        return payload.toString();
    }

    /** Posts the encrypted payload to the feedback server; true when it answers 200. */
    public static boolean submit(String payload) throws Exception {
        String body = WallpaperUtils.encryptString(payload);
        // When encryption yields null, submit returns false before any network call.
        if (body == null) {
            return false;
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(serverUrl() + "feedback.php")
                .post(RequestBody.create(body, MediaType.get("application/x-www-form-urlencoded")))
                .build();
        // execute blocks until the server answers, so submit must run off the main thread. Any
        // code other than 200 returns false; network errors are thrown to the caller; the response
        // is closed in every case.
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.code() == 200;
        }
    }
}
