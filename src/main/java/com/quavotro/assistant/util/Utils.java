package com.quavotro.assistant.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用工具：数字格式化、图片、输入框、列表数据解析等
 */
public class Utils {

    private static final String TAG = "Utils";
    // Largest side a local preview bitmap is decoded to.
    private static final int MAX_PREVIEW_SIDE = 1280;

    /**
     * Activities closed together by ActivityTool.skipActivityAndFinishAll.
     */
    private static final List<WeakReference<Activity>> destoryActivities = new ArrayList<>();

    private static BigDecimal round(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP);
    }

    private static String fixed(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        return round(value, scale).toPlainString();
    }

    /**
     * At most two decimals, trailing zeros dropped: 5.0 gives "5", 12.5 gives "12.5".
     */
    public static String IntFormat(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        BigDecimal r = round(value, 2);
        return r.signum() == 0 ? "0" : r.stripTrailingZeros().toPlainString();
    }

    /** Two decimals, half up: 3 gives "3.00". */
    public static String doubleTo2Str(double value) {
        return fixed(value, 2);
    }

    /** One decimal, half up. */
    public static String doubleTo1Str(double value) {
        return fixed(value, 1);
    }

    /** Rounded to a whole number: 12.5 gives "13". */
    public static String doubleToStr(double value) {
        return fixed(value, 0);
    }

    /** Rounded to a whole number, for chart values. */
    public static String floatToStr(float value) {
        return fixed(value, 0);
    }

    /** Nearest whole number: 0.29f * 100 gives "29". */
    public static String toIntString(double value) {
        return String.valueOf(Math.round(value));
    }

    /** Price rounded half up to two decimals. */
    public static double FormatPrice(double price) {
        if (Double.isNaN(price) || Double.isInfinite(price)) {
            return price;
        }
        return round(price, 2).doubleValue();
    }

    /** Price as "0.00" text, ready for Double.parseDouble. */
    public static String FormatPrice2String(double price) {
        return fixed(price, 2);
    }

    /**
     * Typed price as "0.00" text. Empty or non-numeric text is returned unchanged.
     */
    public static String FormatPrice2String(String price) {
        if (TextUtils.isEmpty(price)) {
            return price;
        }
        try {
            return fixed(Double.parseDouble(price.trim()), 2);
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /** Parsed number, or def when the text is empty or not a number. */
    public static double toDouble(String text, double def) {
        if (TextUtils.isEmpty(text)) {
            return def;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Parsed whole number, or 0 when the text is empty or not a whole number. */
    public static int toInt(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Moves the cursor after the last character. */
    public static void setCursorEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    /**
     * Tidies an amount being typed before it is read: "12." becomes "12" and ".5" becomes "0.5".
     */
    public static void setPricePoint(EditText editText) {
        String s = editText.getText().toString().trim();
        if (s.endsWith(".")) {
            s = s.substring(0, s.length() - 1);
        }
        if (s.startsWith(".")) {
            s = "0" + s;
        }
        if (!s.equals(editText.getText().toString())) {
            editText.setText(s);
            editText.setSelection(s.length());
        }
    }

    /** True when the text holds an emoji or pictograph. */
    public static boolean containsEmoji(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if ((cp >= 0x1F000 && cp <= 0x1FAFF)      // emoticons, pictographs, flags
                    || (cp >= 0x2600 && cp <= 0x27BF)  // misc symbols, dingbats
                    || (cp >= 0x2B00 && cp <= 0x2BFF)  // arrows, stars
                    || (cp >= 0x2300 && cp <= 0x23FF)  // watch, hourglass...
                    || cp == 0x200D || cp == 0x20E3 || cp == 0xFE0F) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /** Mainland China mobile number, as PhoneUtil.isMobileNO. */
    public static boolean isMobile(String mobile) {
        return PhoneUtil.isMobileNO(mobile);
    }

    public static void hideSoft(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Market price struck through, shown only when it is above the selling price.
     */
    public static void showMarketPrice(double price, double marketPrice, TextView textView) {
        if (marketPrice > price) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("￥" + IntFormat(marketPrice));
            textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /** Remote url (or local path/uri) into the view. */
    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** Remote url into the view, with placeholder shown while loading and on error. */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /** File path on the device into the view. */
    public static void loadLocalImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(new File(path)).into(imageView);
    }

    /**
     * Local image file decoded for a preview, scaled down to about 1280 px on its longer side;
     * null when the file cannot be decoded.
     */
    public static Bitmap getLoacalBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_PREVIEW_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Draws the view into a JPEG in the public Pictures folder and tells the media scanner.
     * Needs WRITE_EXTERNAL_STORAGE, which callers request first.
     */
    public static void saveImage(Context context, View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFFFFFFFF);
        view.draw(canvas);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return;
        }
        File file = new File(dir, "qrcode_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "saveImage", e);
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            bitmap.recycle();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /** Opens the dialer with the number filled in; needs no CALL_PHONE permission. */
    public static void call(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** True when a network is connected. Needs ACCESS_NETWORK_STATE. */
    public static boolean checkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Installed versionName, or "" when unknown. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Whole UTF-8 text of an asset, or "" when it cannot be read. */
    public static String readAssetsFile(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            Reader reader = new InputStreamReader(in, "UTF-8");
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            int n;
            while ((n = reader.read(buf)) != -1) {
                sb.append(buf, 0, n);
            }
            return sb.toString();
        } catch (IOException e) {
            Log.e(TAG, "readAssetsFile " + fileName, e);
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Registers an activity of a flow (payment, password reset) to be finished together with the
     * rest at the next ActivityTool.skipActivityAndFinishAll.
     */
    public static void addDestoryActivity(Activity activity) {
        synchronized (destoryActivities) {
            for (int i = destoryActivities.size() - 1; i >= 0; i--) {
                Activity a = destoryActivities.get(i).get();
                if (a == null || a == activity) {
                    destoryActivities.remove(i);
                }
            }
            destoryActivities.add(new WeakReference<>(activity));
        }
    }

    static void finishDestoryActivities() {
        synchronized (destoryActivities) {
            for (WeakReference<Activity> ref : destoryActivities) {
                Activity a = ref.get();
                if (a != null && !a.isFinishing()) {
                    a.finish();
                }
            }
            destoryActivities.clear();
        }
    }

    /**
     * The "data" array of a server reply ({"message":{"type","content"},"data":[...],
     * "pageModel":{...}}) as a list of cls. A reply whose message type is not "success" has its
     * content shown as a toast. Never null: a missing or non-array "data" or unreadable JSON gives
     * an empty list.
     */
    public static <T> List<T> getListFromMixedData(Context context, String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JsonElement root = new JsonParser().parse(json);
            if (!root.isJsonObject()) {
                return list;
            }
            JsonObject obj = root.getAsJsonObject();
            JsonElement message = obj.get("message");
            if (message != null && message.isJsonObject()) {
                JsonObject m = message.getAsJsonObject();
                String type = m.has("type") && !m.get("type").isJsonNull() ? m.get("type").getAsString() : null;
                String content = m.has("content") && !m.get("content").isJsonNull() ? m.get("content").getAsString() : null;
                if (type != null && !"success".equals(type) && !TextUtils.isEmpty(content)) {
                    ToastUtil.showToast(context, content);
                }
            }
            JsonElement data = obj.get("data");
            if (data == null || !data.isJsonArray()) {
                return list;
            }
            Gson gson = new Gson();
            JsonArray array = data.getAsJsonArray();
            for (JsonElement e : array) {
                list.add(gson.fromJson(e, cls));
            }
        } catch (RuntimeException e) {
            // JsonParseException, IllegalStateException, NumberFormatException...
            Log.e(TAG, "getListFromMixedData", e);
            list.clear();
        }
        return list;
    }
}
