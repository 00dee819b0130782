/*
 * A stateless toolbox of static helpers used across the app. It formats download sizes, speeds and
 * remaining times, and normalizes, searches and highlights Persian and Arabic text. It pulls
 * image, link, video and iframe tags out of HTML with one regular expression, and converts between
 * relative paths and full site URLs. It also checks network, DNS and site reachability in a fixed
 * order, zips, unzips and reads files, posts notifications, and does bit-flag arithmetic. Search
 * snippets flow through ToPersianCode and the normalizer, then truncate cuts a window at the match
 * and truncateBody turns it into plain text.
 */
package org.obvinia.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.annotation.Nullable;

import org.obvinia.Mahdi;
import org.obvinia.R;
import org.obvinia.api.WebAPIService;
import org.obvinia.core.enums.FileType;
import org.obvinia.core.enums.VILStatus;
import org.obvinia.core.models.Category;
import org.obvinia.core.models.FileInfo;
import org.obvinia.core.models.HtmlVILMatchItem;
import org.obvinia.core.models.NetworkAndSiteAvailableResult;
import org.obvinia.core.models.Post;
import org.obvinia.core.util.ArabicNormalizer;
import org.obvinia.core.workData.models.SearchOutcome;
import org.obvinia.services.models.NotificationData;
import org.obvinia.services.models.SearchFlags;
import org.obvinia.services.models.SearchResult;
import org.obvinia.ui.activity.MainActivity;
import org.apache.commons.io.IOUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommonHelper
{
    /**
     * Five alternatives match an img src, an anchor href with its inner text, a video src, a video
     * wrapping a source src, and an iframe src. Each alternative has one group for the whole tag,
     * one for a quoted value and one for an unquoted value, and the anchor adds a text group, 16
     * groups in all. Only one alternative takes part in a match, so its non-null groups appear in
     * the order whole tag, url, text. GetHtmlVILMatches depends on that order. The value must be
     * followed by a space or a quote.
     */
    public static final String HtmlVideoImageLinkPattern = "(<img[^>]*?src\\s*=\\s*(?:[\"']([^\"']*)|(\\S+))[ '\"][^>]*?>)|(<a[^>]*?href\\s*=\\s*(?:[\"']([^\"']*)|(\\S+))[ '\"][^>]*?>(.*?)</a>)|(<video[^>]*?src\\s*=\\s*(?:[\"']([^\"']*)|(\\S+))[ '\"][^>]*?>)|(<video[^>]*?[^>]*?>*?>\\s*<source[^>]*?src\\s*=\\s*(?:[\"']([^\"']*)|(\\S+))[ '\"][^>]*?>[^>]*?>)|(<iframe[^>]*?src\\s*=\\s*(?:[\"']([^\"']*)|(\\S+))[ '\"][^>]*?></iframe>)";

    @NonNull
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Uses binary units of 1024. For example, 1536 gives "1.50 Kb" and 5,242,880 gives "5.00 Mb".
     * Sizes under 1024 are still shown in Kb, so 512 gives "0.50 Kb", and sizes of 1024^4 bytes or
     * more give an empty string.
     */
    public  static  String getStringSizeLengthFile(long size) {

        DecimalFormat df = new DecimalFormat("0.00");

        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;


        if(size < sizeMb)
            return df.format(size / sizeKb)+ " Kb";
        else if(size < sizeGb)
            return df.format(size / sizeMb) + " Mb";
        else if(size < sizeTerra)
            return df.format(size / sizeGb) + " Gb";

        return "";
    }

    /**
     * Deletes depth first, because a directory can only be removed once it is empty. The result of
     * each delete is ignored, so a failure leaves the entry in place without any signal.
     */
    public static void deleteFileAndContents(@NonNull File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isDirectory()) {
                File[] files = fileOrDirectory.listFiles();
                // listFiles returns null on an I/O error or when the directory cannot be read, and
                // then the children are skipped.
                if (files != null)
                    for (File child : files) {
                        deleteFileAndContents(child);
                }
            }
            fileOrDirectory.delete();
        }
    }

    @NonNull
    public static String getETAString(@NonNull Context context, long etaInMilliSeconds) {
        if (etaInMilliSeconds < 0) return "";

        // The milliseconds are cast to whole seconds and split by subtraction. For example,
        // 3,725,000 ms is 3725 s, which gives 1 hour with 125 s left, then 2 minutes with 5 s
        // left, and the hours format is used with (1, 2, 5).
        int sec = (int) (etaInMilliSeconds / 1000);
        long hours = sec / 3600;
        sec -= hours * 3600;
        long minutes = sec / 60;
        sec -= minutes * 60;

        if (hours > 0) {
            return context.getString(R.string.download_eta_hrs, hours, minutes, sec);
        } else if (minutes > 0) {
            return context.getString(R.string.download_eta_min, minutes, sec);
        } else {
            return context.getString(R.string.download_eta_sec, sec);
        }
    }

    @NonNull
    public static String getDownloadSpeedString(@NonNull Context context, long downloadedBytesPerSecond) {
        if (downloadedBytesPerSecond < 0) return "";

        // Decimal units of 1000 are used here, unlike the 1024 in getStringSizeLengthFile. For
        // example, 2,500,000 B/s gives mb 2.5 and is formatted as "2.5", while 999 B/s falls
        // through to the plain bytes format.
        double kb = downloadedBytesPerSecond / 1000d;
        double mb = kb / 1000d;
        DecimalFormat decimalFormat = new DecimalFormat(".##");

        String speedString;
        if (mb >= 1) {
            speedString = context.getString(R.string.download_speed_mb, decimalFormat.format(mb));
        } else if (kb >= 1) {
            speedString = context.getString(R.string.download_speed_kb, decimalFormat.format(kb));
        } else {
            speedString = context.getString(R.string.download_speed_bytes, downloadedBytesPerSecond);
        }

        return speedString;
    }

    @NonNull
    public static File createFile(String path) {
        File f = new File(path);
        File folder = f.getParentFile();
        if (!f.exists()) {
            if (!folder.exists())
                folder.mkdirs();

            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return f;
    }

    /**
     * Returns -1 when the total is unknown (below 1), clamps to 0..100, and truncates rather than
     * rounds. For example, 250 of 1000 gives 25 and 999 of 1000 gives 99.
     */
    public static int getProgress(long downloaded, long total) {
        if (total < 1) return -1;
        if (downloaded < 1) return 0;
        if (downloaded >= total) return 100;

        return (int) (((double) downloaded / (double) total) * 100);
    }

    /**
     * Matches on DataId only against entries already stored with the BodyPost or TitlePost
     * ordinal; the flags of the new item are not checked. SearchFlags is held as an int here, so
     * it is compared by ordinal.
     */
    public static boolean ExistsSearchOutcome(List<SearchOutcome> list, SearchOutcome item) {
        if (list == null) return false;
        if (list.size() <= 0) return false;

        for (SearchOutcome existing : list) {
            if (existing.DataId == item.DataId && ((existing.SearchFlags == SearchFlags.BodyPost.ordinal() || existing.SearchFlags == SearchFlags.TitlePost.ordinal())))
                return true;
        }

        return false;
    }

    /**
     * Like ExistsSearchOutcome, but with enum flags. It also reports a duplicate only when the new
     * item is not a Category hit, so category results are always added.
     */
    public static boolean ExistsSearchResult(List<SearchResult> list, SearchResult item) {
        if (list == null) return false;
        if (list.size() <= 0) return false;

        for (SearchResult existing : list) {
            if (existing.Id == item.Id && ((existing.SFlags.equals(SearchFlags.BodyPost) || existing.SFlags.equals(SearchFlags.TitlePost))) && !SearchFlags.Category.equals(item.SFlags))
                return true;
        }

        return false;
    }

    /**
     * Lower-cases the text, maps character variants with ToPersianCode, then runs the normalizer.
     * Null or empty input, and input that makes the normalizer throw, come back unchanged.
     */
    public static String NormalizeString(String str) {
        try {
            if (str != null && !str.isEmpty())
                return new ArabicNormalizer(ToPersianCode(str.toLowerCase())).getOutput();
            else
                return str;
        } catch (Exception ex) {
            return str;
        }
    }

    /**
     * Only the text is normalized; the search term is only character-mapped, and neither is
     * lower-cased. Returns null when either argument is null or empty or when there is no match.
     */
    public static String Search(String str, String what) {
        try {
            if (str != null && !str.isEmpty() && what != null && !what.isEmpty()) {
                str = new ArabicNormalizer(ToPersianCode(str)).getOutput();
                int index = str.indexOf(ToPersianCode(what));
                // The 400-character window starts at the match and is then trimmed to about 100
                // characters of plain text.
                return index >= 0 ? truncateBody(truncate(str, index, Mahdi.MaxSearchResultLength)) : null;
            } else {
                return null;
            }
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Removes every Unicode combining mark (category M), not only Arabic ones.
     */
    public static String ArabicDiacritics(String str) {
        Pattern regex = Pattern.compile("\\p{M}");
        Matcher matcher = regex.matcher(str);
        return matcher.replaceAll("");
    }


    /**
     * Linear scan that returns the first category with a matching Id, or null when the list is
     * null or has no match.
     */
    public static Category GetCategoryById(List<Category> categories, int categoryId) {
        if (categories == null)
            return null;

        for (Category c : categories) if (c.Id == categoryId) return c;

        return null;
    }

    /**
     * Linear scan that returns the first post with a matching Id, or null when the list is null or
     * has no match.
     */
    public static Post GetPostById(List<Post> posts, int postId) {
        if (posts == null)
            return null;

        for (Post p : posts) if (p.Id == postId) return p;

        return null;
    }

    /**
     * Keeps the first occurrence of each element, judged by equals, in the original order. Each
     * contains call scans the new list, so the cost grows with the square of the size.
     */
    public static <T> List<T> removeDuplicates(List<T> list) {
        List<T> newList = new ArrayList<>();

        for (T element : list)
            if (!newList.contains(element))
                newList.add(element);

        return newList;
    }


    /**
     * The gzip stream must be closed before toByteArray so that the deflate remainder and the gzip
     * trailer are written. The string is encoded with the platform default charset, which on
     * Android is UTF-8, the same charset decompress decodes with.
     */
    public static byte[] compress(String str) throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream(str.length());
        GZIPOutputStream gzip = new GZIPOutputStream(byteStream);
        gzip.write(str.getBytes());
        gzip.close();
        byte[] compressed = byteStream.toByteArray();
        byteStream.close();
        return compressed;
    }

    public static String decompress(byte[] compressed) throws IOException { // Unzip it
        ByteArrayInputStream byteStream = new ByteArrayInputStream(compressed);
        GZIPInputStream gunzip = new GZIPInputStream(byteStream);
        byte[] buffer = IOUtils.toByteArray(gunzip);
        return new String(buffer, "UTF-8");
    }

    /**
     * Each value is inserted at the front, and every value after the first gets the separator
     * appended. Values are therefore joined in reverse iteration order. For example, A, B, C with
     * "," builds "A", then "B,A", then "C,B,A".
     */
    public static String GetMapValues(Map<Integer, String> map, String separator) {
        StringBuilder values = new StringBuilder();
        int i = 0;
        for (String value : map.values()) {
            if (i > 0)
                value += separator;
            values.insert(0, value);
            i++;
        }

        return values.toString();
    }

    /**
     * DEFAULT flags make the encoder break lines and end with a newline. Every newline is turned
     * into '&' so the result stays on one line, and Base64Decode turns them back before decoding.
     */
    public static String Base64Encode(String str) throws UnsupportedEncodingException {
        return android.util.Base64.encodeToString(str.getBytes("UTF-8"), android.util.Base64.DEFAULT).replace("\n", "&");
    }

    public static String Base64Decode(String str) {
        return new String(android.util.Base64.decode(str.replaceAll("&", "\n"), android.util.Base64.DEFAULT));
    }

    /**
     * Text that already starts with http is returned whole. Otherwise only the first tag match is
     * used, and its url is returned only if that tag is a link, so text that starts with an image
     * yields null.
     */
    public static String getFirstUrl(String str) {
        if (str.toLowerCase().startsWith("http"))
            return str;

        List<HtmlVILMatchItem> mts = GetHtmlVILMatches(str);

        if (mts.size() > 0) {
            HtmlVILMatchItem mt = mts.get(0);
            if (mt.VILStatus == VILStatus.Link) return mt.Url;
        }

        return null;
    }

    public static String truncateBody(String str) {
        String result = null;

        try {
            if (str != null && !str.isEmpty()) {
                if (str != null && str.length() > 0) {
                    // Drops everything from the last '<', which may be a tag cut off by
                    // truncation; a '<' at index 0 is left alone. The next step drops everything
                    // up to and including the first '>', which removes a tag tail cut at the
                    // front.
                    int last = str.lastIndexOf('<');
                    if (str.length() > 0 && last > 0) str = str.substring(0, last);
                    last = str.indexOf('>');
                    if (str.length() > 0 && last > 0) str = str.substring(last + 1);

                    if (str.length() > 0) {
                        // For example, "ab>hello <b>x</b> wor<sp" becomes "ab>hello <b>x</b> wor",
                        // then "hello <b>x</b> wor", and after tag stripping "hello x wor". Line
                        // breaks become spaces before the final trim and cut to the configured
                        // length.
                        str = str.replaceAll("\\<.*?>", "").replace('\r', ' ').replace('\n', ' ');

                        str = str.trim();
                        if (str != null && str.length() > 0) result = truncate(str, Mahdi.MaxNormalizedSearchResultLength);
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure is logged and the method returns null, the same as for empty input.
            Log.e(TAG, ex.getMessage());
        }

        return result;
    }

    public static String truncate(String str, int len) {
        return truncate(str, 0, len);
    }

    /**
     * Null or empty input gives null, and a start past the end gives null. Otherwise it takes up
     * to len characters from start and backs up to the last space so no word is split, then always
     * appends "...". For example, "hello big world" with len 10 gives "hello big " and then "hello
     * big...".
     */
    public static String truncate(String str, int start, int len) {
        String result = null;

        if (str != null && !str.isEmpty()) {
            final int slen = str.length();

            if (len > slen)
                return str;

            if (start > slen)
                return null;

            str = str.substring(start);
            final int l = str.length();
            result = str.substring(0, Math.min(l, len));

            final int lastSpace = result.lastIndexOf(' ');

            if (lastSpace > 0)
                result = result.substring(0, lastSpace) + "...";
            else
                result += "...";
        }

        return result;
    }

    public static String getFileExtension(String fileName) {
        // Returns the lower-cased text after the last dot. A name with no dot gives the whole
        // lower-cased name, because lastIndexOf returns -1 and the substring then starts at 0. For
        // example, "Clip.MP4" gives "mp4".
        return fileName.toLowerCase().substring(fileName.lastIndexOf('.') + 1);
    }

    public static boolean isAudio(String fileName) {
        return CommonHelper.getFileType(fileName) == FileType.AudioMp3;
    }

    public static boolean isVideo(String fileName) {
        return CommonHelper.getFileType(fileName) == FileType.VideoMp4;
    }

    /**
     * Only the mp3 and mp4 extensions are recognized, and any other extension is Unknown.
     */
    public static FileType getFileType(String fileName) {
        String extension = CommonHelper.getFileExtension(fileName.toLowerCase());

        switch (extension) {
            case "mp3":
                return FileType.AudioMp3;
            case "mp4":
                return FileType.VideoMp4;
        }

        return FileType.Unknown;
    }

    public static boolean isVideoFileSupport(String fileName) {
        FileType ft = CommonHelper.getFileType(fileName);

        switch (ft) {
            case VideoMp4:
                return true;
            default:
                return false;
        }
    }

    public static boolean isAudioFileSupport(String fileName) {
        FileType ft = CommonHelper.getFileType(fileName);

        switch (ft) {
            case AudioMp3:
                return true;
            default:
                return false;
        }
    }

    /**
     * Only the last path segment is percent-encoded, and the encoder's '+' for a space is changed
     * to %20. For example, ".../my file.mp3" becomes ".../my%20file.mp3".
     */
    public static String GetUnicodeFileNameFromURL(String url) throws UnsupportedEncodingException {
        int slashIndex = url.lastIndexOf('/');

        String filename = url.substring(slashIndex + 1);

        return url.substring(0, slashIndex + 1) + URLEncoder.encode(filename, "utf-8").replaceAll("\\+", "%20");
    }

    /**
     * funcName is placed directly before " {", so it must include its parentheses, such as "dl()".
     * The text is cut into 60-character chunks before escaping, so an escape sequence is never
     * split across chunks. The page joins the chunks again and passes them to
     * Android.DownloadFile, a name the WebView must expose through a JavaScript interface.
     */
    public static String JavaScriptButtonGenerate(String funcName, String paramName, String str) {
        String[] chunks = SplitToNChar(str, 60);
        String params = "var data = [];";

        int lengths = chunks.length;

        for (int i = 0; i < lengths; i++)
            params += "data.push('" + escapeJavaScriptString(chunks[i]) + "');\n";

        return "<script type=\"text/javascript\">function " + funcName + " {\n" +
                params +
                "        Android.DownloadFile(data.join(''));\n" +
                "    }</script>";
    }

    private static String escapeJavaScriptString(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04X", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Splits into pieces of size characters each, with a shorter last piece. An empty text yields
     * an empty array.
     */
    public static String[] SplitToNChar(String text, int size) {
        List<String> parts = new ArrayList<>();

        int length = text.length();
        for (int i = 0; i < length; i += size) {
            parts.add(text.substring(i, Math.min(length, i + size)));
        }

        return parts.toArray(new String[0]);
    }

    /**
     * Wraps every literal occurrence of search in a mark element. Null or empty input gives an
     * empty string.
     */
    public static String MarkString(String str, String search, String lang) {
        if (str == null || str.isEmpty()) return "";

        return lang != "fa" && lang != "ar" ? str.replace(search, "<mark class='bg-primary'>" + search + "</mark>") :
                str.replace(search, "<mark class='bg-primary'>" + search + "</mark>");
    }

    public static String MarkString_new(String str, String search, String lang) {
        if (str == null || str.isEmpty()) return "";

        // Both search and each matched word are replaced as literal text.
        if (!"fa".equals(lang) && !"ar".equals(lang)) {
            str = str.replace(search, "<mark class='bg-primary'>" + search + "</mark>");
        } else {
            // Persian/Arabic: compare each plain-text word after normalization
            String[] matches = Html.fromHtml(str).toString().split(" ");

            List<Integer> matchIndexes = new ArrayList<>();

            String farsiSearch = CommonHelper.ToPersianCode(search);

            for (int i = 0; i < matches.length; i++) {

                String farsiMatch = new ArabicNormalizer(CommonHelper.ToPersianCode(matches[i])).getOutput();

                // Only the word side goes through the normalizer, while the search term is only
                // character-mapped, so a match needs the term to be already in normalized form.
                if (farsiSearch.equals(farsiMatch)) matchIndexes.add(i);
            }

            for (Integer index : matchIndexes) {
                str = str.replace(matches[index], "<mark class='bg-primary'>" + matches[index] + "</mark>");
            }
        }

        return str;
    }

    public static String ToArabicCode(String str) {
        return str.replaceAll("\u06a9", "\u0643").replaceAll("\u06cc", "\u064a").replaceAll("\u06cc", "\ufbfc").replaceAll("\u06cc", "\u0649").replaceAll("\u0647", "\u0629");
    }

    /**
     * Maps a fixed set of variant characters onto one form each, so text written with either
     * variant compares equal once both sides are mapped.
     */
    public static String ToPersianCode(String str) {
        return str.replaceAll("\u0643", "\u06a9").replaceAll("\u064a", "\u06cc").replaceAll("\ufbfc", "\u06cc").replaceAll("\u0649", "\u06cc").replaceAll("\u0629", "\u0647");
    }

    /**
     * Uses evaluateJavascript on API 19 and later and a javascript: URL on older versions. A null
     * WebView is ignored, and exceptions are printed rather than thrown. WebView methods must be
     * called on the UI thread.
     */
    public static void RunJavascriptCode(WebView webView, String code) {
        if (webView != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // In KitKat+ you should use the evaluateJavascript method
                    webView.evaluateJavascript(code, null);
                } else {
                    webView.loadUrl("javascript:" + code);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static PendingIntent CreatePendingIntentByNotificationData(Context context, NotificationData data, String name) {
        Intent intent = new Intent(context, MainActivity.class);

        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity is brought forward and given the
        // new intent instead of a second copy being stacked. NEW_TASK lets a non-activity context
        // start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        // Only "Category" and "Post" add extras; any other name opens the activity plainly. The
        // Post branch stores Flags cast to int, while the Category branch stores the field's own
        // type, so readers must use the matching getter.
        switch (name) {
            case "Category":
                intent.putExtra("ShowCatgory", data.Id);
                intent.putExtra("Name", data.Title);
                intent.putExtra("Flags", data.Flags);
                break;
            case "Post":
                intent.putExtra("ShowPost", data.Id);
                intent.putExtra("Title", data.Title);
                intent.putExtra("Flags", (int) data.Flags);
                break;
        }

        // Request code 0 is the same for every call, so FLAG_CANCEL_CURRENT cancels the previous
        // pending intent, and only the most recent one stays valid.
        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public static void Notify(Context context, String title, String text, @Nullable PendingIntent pendingIntent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Mahdi.CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher) // notification icon
                .setContentTitle(title) // title for notification
                .setContentText(text)// message for notification
                .setAutoCancel(true) // clear notification after click
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        if (pendingIntent != null) builder.setContentIntent(pendingIntent);
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
        // Notification id 0 is fixed, so each new notification replaces the one shown before.
        managerCompat.notify(0, builder.build());
    }

    public static int GenerateRandomInt(int min, int max) {
        // Both bounds are inclusive. For example, 5..7 calls nextInt(3) for 0..2 and adds 5. The
        // bound must be positive, so min must not exceed max.
        return new Random().nextInt((max - min) + 1) + min;
    }

    public static int GenerateRandomInt() {
        // The range 1..MAX_VALUE gives a bound of exactly MAX_VALUE, which still fits in an int.
        return GenerateRandomInt(1, Integer.MAX_VALUE);
    }

    public static String CompleteSiteURLAddress(String url) {
        try {
            if (url == null || url.isEmpty()) return null;

            if (url.toLowerCase().startsWith("http")) {
                return url;
            } else {
                // Encoding the whole path and then restoring '/' keeps path separators while other
                // characters are escaped; the encoder's '+' for a space becomes %20 in a path. On
                // any exception the input is returned unchanged.
                String href = URLEncoder.encode(url, "UTF-8").replaceAll("%2F", "/").replace("+", "%20");
                // For example, "files/a b.mp3" is encoded to "files%2Fa+b.mp3", restored to
                // "files/a%20b.mp3", and given a leading '/' before the site address is added.
                url = Mahdi.GetSiteAddress("https://portal-site-address.example") + (href.startsWith("/") ? href : "/" + href);
            }
        } catch (Exception ex) {
        }

        return url;
    }

    public static String ChangeUrlToPath(String url) {
        if (url == null || url.isEmpty()) return null;

        // The site address is cut off, whether the url has it as http or as https
        String site = Mahdi.GetSiteAddress("https://portal-site-address.example").toLowerCase().replace("http:", "https:");
        if (url.toLowerCase().startsWith("http")) {
            if (url.toLowerCase().startsWith("http:")) {
                if (url.toLowerCase().replace("http:", "https:").contains(site)) {
                    url = url.substring(site.length() - 1);
                } else {
                    url = url.substring(url.indexOf("//") + 1);
                }
            } else {
                if (url.toLowerCase().contains(site)) {
                    url = url.substring(site.length());
                } else {
                    url = url.substring(url.indexOf("//") + 1);
                }
            }
        }

        return url;
    }

    /**
     * Joins the parts with the platform separator through nested File objects, so at least one
     * part is required. For example, ("a", "b", "c.txt") gives "a/b/c.txt".
     */
    public static String combinePaths(String... paths) {
        File file = new File(paths[0]);

        for (int i = 1; i < paths.length; i++) {
            file = new File(file, paths[i]);
        }

        return file.getPath();
    }

    public static File combinePathsFile(String... paths) {
        File file = new File(paths[0]);

        for (int i = 1; i < paths.length; i++) {
            file = new File(file, paths[i]);
        }

        return file;
    }

    /**
     * A missing file or a length mismatch means not equal. Otherwise the disk modification time
     * must equal EditedDate when that is positive, or else CreatedDate, so those dates are taken
     * as milliseconds, the unit lastModified uses.
     */
    public static Boolean isFileEqual(FileInfo fi, File file) {
        boolean equal = false;

        if (file.exists()) {
            if (file.length() == fi.Length) {
                boolean matchesEdited = fi.EditedDate > 0 && fi.EditedDate == file.lastModified();
                if (matchesEdited) {
                    equal = true;
                } else {
                    boolean matchesCreated = fi.CreatedDate == file.lastModified();
                    if (matchesCreated) equal = true;
                }
            }
        }

        return equal;
    }

    public static List<HtmlVILMatchItem> GetHtmlVILMatches(String content) {
        // The pattern is compiled on every call, and results are kept in document order.
        Pattern patternFirst = Pattern.compile(HtmlVideoImageLinkPattern, Pattern.MULTILINE);

        Matcher matcher = patternFirst.matcher(content);

        List<HtmlVILMatchItem> matchItems = new LinkedList<>();

        while (matcher.find()) {
            HtmlVILMatchItem matchItem = new HtmlVILMatchItem();
            int gc = matcher.groupCount();

            // non-empty groups in order: whole tag, url, link text
            for (int x = 0, i = 1; i <= gc; i++) {
                if (matcher.group(i) != null && !matcher.group(i).isEmpty()) {
                    switch (x) {
                        case 0:
                            matchItem.Matched = matcher.group(i);
                            // The type is read from the tag name followed by a space, and each
                            // later check overrides an earlier one. An anchor whose inner HTML
                            // holds an img is therefore a Link, and a tag name with no space after
                            // it leaves VILStatus unset.
                            if (matchItem.Matched.toLowerCase().contains("<video ")) {
                                matchItem.VILStatus = VILStatus.Video;
                            }
                            if (matchItem.Matched.toLowerCase().contains("<img ")) {
                                matchItem.VILStatus = VILStatus.Image;
                            }
                            if (matchItem.Matched.toLowerCase().contains("<a ")) {
                                matchItem.VILStatus = VILStatus.Link;
                            }
                            if (matchItem.Matched.toLowerCase().contains("<iframe ")) {
                                matchItem.VILStatus = VILStatus.IFrame;
                            }
                            break;
                        case 1:
                            matchItem.Url = matcher.group(i);
                            break;
                        case 2:
                            matchItem.Text = matcher.group(i);
                            break;
                        default:
                            break;
                    }

                    x++;
                }
            }

            if (matchItem.Matched != null && !matchItem.Matched.isEmpty()) {
                matchItems.add(matchItem);
            }
        }

        return matchItems;
    }

    /**
     * Runs the checks from cheapest to costliest and returns the message for the first one that
     * fails, or null when all pass. The last two make blocking network calls, which Android
     * forbids on the main thread.
     */
    public static String isNetworkAndSiteAvailable(Context context) {
        if (!isConnectedToNetwork(context)) {
            return context.getResources().getString(R.string.network_no_connection);
        } else if (!isInternetAvailable()) {
            return context.getResources().getString(R.string.check_internet_connection);
        } else if (!isSiteAvailable()) {
            return context.getResources().getString(R.string.need_vpn_to_connect_to_site);
        }

        return null;
    }

    /**
     * Returns (true, null) on success and (false, message) on failure. An exception gives (false,
     * null), so callers cannot tell it from a missing message.
     */
    public static NetworkAndSiteAvailableResult isNetworkAndSiteAvailable(Context context, boolean showToast) {
        String result = null;

        try {
            result = CommonHelper.isNetworkAndSiteAvailable(context);

            if (result == null) return new NetworkAndSiteAvailableResult(true, null);

            if (showToast) {
                Mahdi mahdi = (Mahdi) Mahdi.getAppContext().getApplicationContext();

                String finalResult = result;
                // The toast is posted through the main-thread executor because this check normally
                // runs on a background thread, and toasts need a looper thread.
                mahdi.getAppExecutors().mainThread().execute(() -> {
                    try {
                        Toast.makeText(context, finalResult, Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                        Log.e(TAG, ex.getMessage());
                    }
                });
            }

            return new NetworkAndSiteAvailableResult(false, result);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "UnknownHostException: " + e.getMessage(), e);
        }

        return new NetworkAndSiteAvailableResult(false, null);
    }

    public static boolean isConnectedToNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isAvailable = false;
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // A network that is still connecting counts as available.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                isAvailable = true;
            }
        }
        return isAvailable;
    }

    public static boolean isUrlAddress(String url) {
        boolean isAddress = false;

        if (url != null && !url.isEmpty()) {
            // Accepts an http or https URL or a root-relative site path. Paths under /storage/ are
            // treated as local files, not addresses.
            isAddress = url.toLowerCase().startsWith("http") || (url.startsWith("/") && !url.toLowerCase().startsWith("/storage/"));
        }

        return isAddress;
    }

    public static boolean isInternetAvailable() {
        try {
            // Any successful DNS resolution of the public host counts as internet access. A failed
            // lookup throws UnknownHostException and the method returns false.
            final String address = InetAddress.getByName("www.google.com").toString();
            return !address.equals("");
        } catch (UnknownHostException e) {
        }
        return false;
    }

    public static boolean isSiteAvailable() {
        try {
            // A new Retrofit client is built on every call against the site address plus "/api/".
            // The languages request runs synchronously, so any HTTP 2xx response means the site is
            // reachable, and any exception means it is not.
            WebAPIService api = new Retrofit.Builder()
                    .baseUrl(Mahdi.GetSiteAddress("https://portal-site-address.example") + "/api/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(WebAPIService.class);

            return api.GetLanguages().execute().isSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "UnknownHostException: " + e.getMessage(), e);
        }

        return false;
    }

    private static int BUFFER_SIZE = 6 * 1024;

    /**
     * Entries are stored flat, named by the part after the last '/', so two inputs with the same
     * file name make ZipOutputStream throw a duplicate-entry exception. Each input and the archive
     * are closed in finally blocks, even on error.
     */
    public static void Zip(String[] files, String zipFileName) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFileName)));
        try {
            byte data[] = new byte[BUFFER_SIZE];

            for (int i = 0; i < files.length; ++i) {
                FileInputStream fi = new FileInputStream(files[i]);
                BufferedInputStream origin = new BufferedInputStream(fi, BUFFER_SIZE);
                try {
                    ZipEntry entry = new ZipEntry(files[i].substring(files[i].lastIndexOf("/") + 1));
                    out.putNextEntry(entry);
                    int count;
                    while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
                        out.write(data, 0, count);
                    }
                } finally {
                    origin.close();
                }
            }
        } finally {
            out.close();
        }
    }

    public static void UnZip(String zipFile, String location) throws IOException {
        try {
            File f = new File(location);
            // The target folder is created before extraction, so an archive with only top-level
            // files still has somewhere to go.
            if (!f.isDirectory()) f.mkdirs();

            InputStream is = new FileInputStream(zipFile);

            // The stream is closed by the other UnZip, which wraps it in a try-with-resources
            // ZipInputStream. Exceptions are logged and rethrown.
            UnZip(is, location);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Unzip exception", e);
            throw e;
        }
    }

    private static String TAG = "CommonHelper";

    @Nullable
    public static String ReadTextFileFromAssets(Context context, String path) {

        StringBuilder buf = new StringBuilder();

        try {
            InputStream stream = context.getAssets().open(path);

            BufferedReader in =
                    new BufferedReader(new InputStreamReader(stream));
            String str;

            // readLine drops line terminators, so the lines are joined with no separator between
            // them. The stream is decoded with the default charset, and an I/O error returns null.
            while ((str = in.readLine()) != null) {
                buf.append(str);
            }

            in.close();

            return buf.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Nullable
    public static String ReadTextFile(String path) {
        File file = new File(path);
        StringBuilder text = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            // As in ReadTextFileFromAssets, line breaks are dropped from the result, and an I/O
            // error returns null.
            while ((line = br.readLine()) != null) {
                text.append(line);
            }
            br.close();

            return text.toString();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "Unzip exception", e);
        }

        return null;
    }

    public static void UnZip(InputStream zipStream, String targetLocation) throws IOException {
        try (ZipInputStream zipIn = new ZipInputStream(zipStream)) {
            ZipEntry entry;

            byte[] buffer = new byte[1024];
            // The trailing separator stops a sibling folder that shares the prefix, such as "out2"
            // next to "out", from passing the containment check below.
            String targetPath = new File(targetLocation).getCanonicalPath() + File.separator;

            while ((entry = zipIn.getNextEntry()) != null) {
                // Backslashes become slashes so that archives written with Windows separators
                // still produce subfolders. A leading slash is removed so the entry stays relative
                // to the target.
                String entryName = entry.getName().replace("\\", "/");

                if (entryName.startsWith("/")) entryName = entryName.substring(1);
                String filePath = targetLocation + File.separator + entryName;

                // skip entries that would be written outside the target folder
                if (!new File(filePath).getCanonicalPath().startsWith(targetPath)) continue;

                if (entry.isDirectory()) {
                    File f = new File(filePath);
                    if (!f.isDirectory()) f.mkdirs();
                    continue;
                }

                File file = new File(filePath);
                // Parents are created for every file because archives need not list their folders
                // as separate entries.
                File parent = new File(file.getParent());
                parent.mkdirs();

                // Existing files are overwritten, not appended to. Errors anywhere in the archive
                // are logged and rethrown, so the caller can tell a partial extraction from a full
                // one.
                try (FileOutputStream fos = new FileOutputStream(file, false)) {
                    int len;
                    while ((len = zipIn.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    zipIn.closeEntry();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Unzip exception", e);
            throw e;
        }
    }

    public static ArrayList<View> getAllImageView(View view) {
        // Collects every image view under the given view, depth first in child order. A view that
        // is not a group returns a list holding only itself if it is an image view.
        if (!(view instanceof ViewGroup)) {
            ArrayList list = new ArrayList<>();
            if (view instanceof ImageView) list.add(view);
            return list;
        } else {

            ArrayList outViewLists = new ArrayList<>();
            ViewGroup vg = ((ViewGroup) view);
            // Children are visited in index order and their results are appended, so the list
            // follows a depth-first, left-to-right walk of the tree.
            for (int i = 0; i < vg.getChildCount(); i++) {

                View child = vg.getChildAt(i);

                ArrayList childViewLists = new ArrayList();
                if (view instanceof ImageView) {
                    childViewLists.add(view);
                }
                childViewLists.addAll(getAllImageView(child));
                outViewLists.addAll(childViewLists);
            }
            return outViewLists;
        }
    }

    /**
     * make a flags using flag(int) values
     */
    public static int createFlags(int... flags) {
        int f = 0;
        for (int flag :
                flags) {
            // Each argument is a bit position, not a mask. For example, createFlags(0, 3) gives 1
            // | 8 = 9. Java uses only the low five bits of an int shift, so usable positions are
            // 0..31.
            f |= 1 << flag;
        }
        return f;
    }

    /**
     * add flags to current flags value
     */
    public static int addFlags(int c, int... flags) {
        int f = c;
        for (int flag :
                flags) {
            // Sets further bit positions on an existing value. For example, addFlags(1, 2) gives 1
            // | 4 = 5.
            f |= 1 << flag;
        }
        return f;
    }

    /**
     * check is in flags
     */
    public static boolean isInFlags(int f, int... flags) {
        for (int flag :
                flags) {
            // All listed bits must be set. For example, isInFlags(9, 0, 3) is true and
            // isInFlags(9, 0, 1) is false, and an empty list returns true.
            if ((f & (1 << flag)) == 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean isInFlags(int f, int flag) {
        // Tests a single bit position. For example, isInFlags(9, 3) is true because bit 3 has
        // value 8.
        return (f & (1 << flag)) != 0;
    }

    public static boolean isInFlags(long f, int flag) {
        return (f & (1 << flag)) != 0;
    }

    /**
     * remove a flag
     */
    public static int removeFlag(int f, int flag) {
        // Clears one bit position and leaves the others. For example, removeFlag(9, 3) gives 1.
        return f & ~(1 << flag);
    }
}
