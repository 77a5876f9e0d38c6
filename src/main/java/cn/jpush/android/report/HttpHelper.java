/*
 * Sends JSON report bodies by HTTP POST and fetches text or raw bytes by HTTP GET, all through
 * HttpURLConnection. post resolves a report URL and checks its scheme, then opens a connection
 * through openConnection, which may route through a fixed HTTP proxy on non-WiFi networks. It then
 * adds signature headers, writes a plain or gzip body and maps the response code to a small
 * integer result. fetchText and downloadBytes retry failed GETs with a sleep between attempts, and
 * on failure return sentinel entries or null, which isInvalid recognizes. Every header name, value
 * and message comes from the strings table, which the static initializer fills when the class
 * loads; the static flag sslFallback is shared by all calls to post.
 */
package cn.jpush.android.report;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.security.SecureRandom;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.json.JSONObject;

/**
 * http请求的帮助类
 */

public final class HttpHelper {
    /**
     * Shared by every call and thread. post sets it to true only when an IOException while writing
     * a gzip body has text starting with a particular table entry, and only the static initializer
     * ever sets it back to false. Once it is true, HTTPS posts take the branch that builds a fresh
     * SSLContext inline instead of calling createSslContext.
     */
    private static boolean sslFallback = false;

    /**
     * post上报数据
     */
    public static int post(final Context context, JSONObject json, boolean isP) {
        // Returns 200, 401, 404 or 429 as received and 500 for any 5xx. It returns -5 for other
        // codes, -1 for a missing or wrong-scheme URL or a failed response read, -2 for an empty
        // body, -3 when the signature headers cannot be built and -4 when writing the body fails.
        // The URL comes from ReportSender with selector 2, the same selector later passed to
        // buildSignature.
        String url = ReportSender.resolveReportUrl(2);
        new StringBuilder(strings[41]).append(url);
        ReportLogger.verbose();

        ReportLogger.verbose();
        if (RecordFilter.isEmpty(url)) {
            return -1;
        }
        // Server URLs must use plain http and every other URL must use https. A mismatch returns
        // -1 before any connection is opened; URLUtil checks only the scheme prefix, so an https
        // address flagged as a server URL fails the first test.
        if (ReportSender.isServerUrl(url)) {
            if (!URLUtil.isHttpUrl(url)) {
                ReportLogger.error();
                return -1;
            }
        } else {
            if (!URLUtil.isHttpsUrl(url)) {
                ReportLogger.error();
                return -1;
            }
        }
        // openConnection may choose an HTTP proxy from the active network, and it returns null if
        // the URL cannot be parsed or opened.
        HttpURLConnection httpPost = openConnection(context, url);

        // Only HTTPS connections get a replacement socket factory; plain http connections skip
        // this block entirely.
        if (httpPost instanceof HttpsURLConnection) {
            // After an earlier SSL-related write failure, a new context is built here on every
            // post. Errors while building it are only printed, and the connection then keeps its
            // default factory.
            if (sslFallback) {
                try {
                    // Passing null key and trust managers to init lets the installed providers
                    // supply their default managers.
                    SSLContext sslcontext = SSLContext.getInstance(strings[37]);
                    sslcontext.init(null, null, new SecureRandom());
                    SSLSocketFactory sf = sslcontext.getSocketFactory();
                    ((HttpsURLConnection) httpPost).setSSLSocketFactory(sf);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // createSslContext returns null on failure, and in that case the connection keeps
                // its default socket factory.
                SSLContext sslcontext = createSslContext();
                if (sslcontext != null) {
                    ((HttpsURLConnection) httpPost)
                            .setSSLSocketFactory(sslcontext
                                    .getSocketFactory());
                }
            }
        }
        // Connect and read waits are each capped at 30 seconds (30 * 1000 ms), the same limits
        // configure applies.
        httpPost.setConnectTimeout(30 * 1000);
        httpPost.setReadTimeout(30 * 1000);
        // Output must be enabled before getOutputStream is called further down, or
        // HttpURLConnection refuses to send a body.
        httpPost.setDoOutput(true);
        httpPost.setDoInput(true);
        httpPost.setUseCaches(false);

        // Build.VERSION.SDK holds the API level as a string. Below level 8 a process-wide system
        // property is set, which affects every later connection in the process, not just this one.
        if (Integer.parseInt(Build.VERSION.SDK) < 8) {
            System.setProperty(strings[16], strings[17]);
        }
        try {
            // A ProtocolException here is only printed, so the request would go out with the
            // connection's default method.
            httpPost.setRequestMethod(strings[28]);
        } catch (ProtocolException e1) {
            e1.printStackTrace();
        }
        // A null JSON object leaves the body empty, so the call returns -2 without sending
        // anything.
        String str = "";
        if (json != null) {
            str = json.toString();
        }
        if (RecordFilter.isEmpty(str)) {
            ReportLogger.debug();
            return -2;
        }

        // Gathers header failures so that one -3 return covers a missing connection, an empty
        // signature and an empty encoded check value.
        boolean isValid = true;
        if (null == httpPost) {
            ReportLogger.error();
            isValid = false;
        } else {
            // The fixed headers and the app key from PushUtils are set before the signature, so
            // every signed request carries them.
            httpPost.setRequestProperty(strings[42], strings[39]);
            httpPost.setRequestProperty(strings[8],
                    strings[38]);
            httpPost.setRequestProperty(strings[51], strings[38]);
            httpPost.setRequestProperty(strings[50],
                    PushUtils.getAppKey(context));

            String signText = null;
            if (str == null) {
                signText = ReportSender.buildSignature();
            } else {
                // The signature is built from the exact JSON text written below, using the same
                // selector 2 that chose the URL.
                signText = ReportSender.buildSignature(str, 2);
            }
            if (RecordFilter.isEmpty(signText)) {
                ReportLogger.debug();
                isValid = false;
            } else {

                // The signature is passed through ReportSender.encode and sent with a fixed
                // prefix. An empty result from either step marks the request invalid.
                String check = ReportSender.encode(signText);
                if (RecordFilter.isEmpty(check)) {
                    ReportLogger.debug();
                    isValid = false;
                } else {
                    httpPost.setRequestProperty(strings[43],
                            new StringBuilder(strings[48]).append(check)
                                    .toString());
                    httpPost.setRequestProperty(strings[40], strings[24]);
                }
            }
        }
        if (!isValid) {
            ReportLogger.debug();
            return -3;
        }

        // isP selects a gzip-compressed body; otherwise the JSON is written as text through a
        // charset writer.
        if (isP) {
            try {
                // gzip
                byte[] raw = str.getBytes(strings[24]);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                GZIPOutputStream gos = new GZIPOutputStream(bos);
                gos.write(raw);
                // Closing the gzip stream writes its trailer, so toByteArray must come after this
                // close or the compressed data would be cut short.
                gos.close();
                byte[] gzip = bos.toByteArray();
                bos.close();
                httpPost.setRequestProperty(strings[46],
                        String.valueOf(gzip.length));
                // getOutputStream connects the request, so every header must already be set at
                // this point; HttpURLConnection rejects header changes after connecting.
                OutputStream ost = httpPost.getOutputStream();
                ost.write(gzip);
                ost.flush();
                ost.close();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return -4;
            } catch (IOException e) {
                e.printStackTrace();
                // Retries only when the exception text starts with one specific table entry and no
                // fallback has happened yet. The recursive call opens a brand-new connection and
                // takes the fallback SSL branch.
                if (!sslFallback && e.toString() != null
                        && e.toString()
                        .startsWith(
                                strings[47])) {
                    // retry once more with the default trust settings
                    sslFallback = true;
                    return post(context, json, isP);
                }
                return -4;
            }
        } else {
            try {
                // The length header is set from the string's byte count before the writer opens
                // the output stream, since opening it connects the request.
                httpPost.setRequestProperty(strings[46],
                        String.valueOf(str.getBytes().length));
                OutputStreamWriter out = new OutputStreamWriter(
                        httpPost.getOutputStream(), strings[24]);
                out.write(str); // data is json post.
                out.flush();
                out.close();

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return -4;
            } catch (IOException e) {
                e.printStackTrace();
                return -4;
            }
        }
        try {
            // getResponseCode sends the request if needed and blocks for the status line for up to
            // the 30-second read timeout.
            int code = httpPost.getResponseCode();
            new StringBuilder(strings[45]).append(code);
            ReportLogger.debug();
            switch (code) {
                case 200:
                    return 200;
                case 404:
                    return 404;
                case 401:
                    ReportLogger.warn();
                    return 401;
                case 429:
                    return 429;
                default:
                    // Any 5xx collapses to 500: for 503, 503 / 100 is 5, giving 500. For 302, 302
                    // / 100 is 3, giving -5.
                    if (code / 100 == 5) {
                        return 500;
                    }
                    return -5;
            }
        } catch (ProtocolException e) {
            new StringBuilder(strings[44]).append(e.getMessage());
            ReportLogger.error();
        } catch (IOException e) {
            new StringBuilder(strings[49]).append(e.getMessage());
            ReportLogger.error();
        } catch (AssertionError e) {
            new StringBuilder(strings[25])
                    .append(e.toString());
            ReportLogger.error();
        } finally {
            // The finally block disconnects for every outcome of the response read, including the
            // returns inside the switch.
            if (httpPost != null) {
                httpPost.disconnect();
            }
        }
        // Reached only after one of the catches above, so the caller gets -1, the same value as a
        // rejected URL.
        return -1;
    }

    /**
     * 下载文本
     */
    public static String fetchText(String url, int retry, long retryInterval) {
        // Issues GET requests until one returns 200 and returns that body, decoded with the
        // table's charset entry. Each failed attempt, whether a non-200 status or an exception,
        // sleeps retryInterval ms and tries again. After the sixth failed attempt it returns the
        // sentinel strings[2].
        int respCode = 0;
        new StringBuilder(strings[21]).append(url);
        ReportLogger.debug();
        int tryTimes = 0;
        HttpURLConnection conn = null;
        InputStream in = null;
        String result = null;

        // Intervals outside 200..60000 ms fall back to 2000 ms. For example, 100 and 120000 both
        // become 2000, while 500 is kept.
        if (retryInterval < 200 || retryInterval > 60 * 1000) {
            retryInterval = 2000; // msec
        }

        // Each pass opens a fresh connection, and the finally block closes the stream and
        // disconnects whether or not the attempt succeeded, so no connection is reused between
        // attempts.
        while (true) {
            try {
                // The URL is parsed again on every attempt, so a malformed URL fails every pass
                // and ends at the retry cap.
                URL getUrl = new URL(url);
                conn = (HttpURLConnection) getUrl.openConnection();
                conn.addRequestProperty(strings[14],
                        strings[13]);
                conn.setRequestProperty(strings[8],
                        strings[5]);
                if (Integer.parseInt(Build.VERSION.SDK) < 8) {
                    System.setProperty(strings[16], strings[17]);
                }
                // A non-200 code does not throw; it falls through to the retry logic after the
                // finally block.
                respCode = conn.getResponseCode();
                new StringBuilder(strings[9])
                        .append(respCode);
                ReportLogger.verbose();
                if (respCode == HttpURLConnection.HTTP_OK) {
                    in = conn.getInputStream();
                    byte[] data = StreamUtil.readBytes(in);
                    result = new String(data, strings[24]);
                    // A 200 reply is read in full and ends the retry loop.
                    break;
                }
            } catch (SSLPeerUnverifiedException e) {
                // An unverified peer certificate is logged under its own tag, then retried like
                // any other failure.
                ReportLogger.errorWithTag(strings[11], strings[10]);
            } catch (Exception e) {
                ReportLogger.failure();
            } catch (AssertionError e) {
                new StringBuilder(strings[25])
                        .append(e.toString());
                ReportLogger.error();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // With a cap of 5 there are at most six attempts and five sleeps. With the default
            // 2000 ms that is about 10 seconds of waiting, plus request time, before strings[2] is
            // returned.
            if (tryTimes >= 5) {
                result = strings[2];
                return result;
            } else {
                tryTimes++;
                try {
                    // An interrupt only cuts the current sleep short; it is swallowed and the loop
                    // goes on.
                    Thread.sleep(retryInterval);
                } catch (InterruptedException ex) {

                }
            }
        }

        // The sentinels strings[1], strings[2] and strings[3] returned by this method are all
        // checked by isInvalid, so callers can test one method instead of each value.
        if (respCode >= HttpURLConnection.HTTP_OK
                && respCode < HttpURLConnection.HTTP_MULT_CHOICE) {
            if (result == null) {
                try {
                    ReportLogger.failure();
                    return strings[1];
                } catch (Exception e) {
                    ReportLogger.exception();
                    return strings[1];
                }
            }
            return result;
        } else if (respCode >= 400 && respCode < 500) {
            if (HttpURLConnection.HTTP_BAD_REQUEST == respCode) {
                new StringBuilder(strings[26])
                        .append(url);
                ReportLogger.debug();
                return strings[3];
            } else if (HttpURLConnection.HTTP_UNAUTHORIZED == respCode) {
                new StringBuilder(strings[20]).append(url);
                ReportLogger.debug();
                return strings[1];
            } else if (HttpURLConnection.HTTP_NOT_FOUND == respCode) {
                new StringBuilder(strings[12]).append(url);
                ReportLogger.debug();
                return strings[1];
            } else if (HttpURLConnection.HTTP_NOT_ACCEPTABLE == respCode) {
                new StringBuilder(strings[22]).append(url);
                ReportLogger.debug();
                return strings[1];
            } else if (HttpURLConnection.HTTP_CLIENT_TIMEOUT == respCode) {
                new StringBuilder(strings[23]).append(url);
                ReportLogger.debug();
                return strings[1];
            } else if (HttpURLConnection.HTTP_CONFLICT == respCode) {
                new StringBuilder(strings[18]).append(url);
                ReportLogger.debug();
                return strings[1];
            }
            return null;
        } else if (respCode >= 500 && respCode < 600) {
            new StringBuilder(strings[19])
                    .append(respCode)
                    .append(strings[15])
                    .append(url);
            ReportLogger.debug();
            return strings[1];
        } else {
            new StringBuilder(strings[7])
                    .append(respCode)
                    .append(strings[15])
                    .append(url);
            ReportLogger.debug();
            return strings[1];
        }
    }

    /**
     * 根据网络类型打开连接
     */

    public static HttpURLConnection openConnection(Context context, String urlString) {
        // Opens a connection to urlString through an HTTP proxy on port 80 at a fixed host when
        // three conditions hold: the app holds a particular permission, the active network is not
        // WiFi, and the network's extra info equals one of three table entries. Otherwise it opens
        // a direct connection. It returns null if the URL is malformed or opening fails.
        try {
            URL url = new URL(urlString);
            // Without the permission checked here, the connectivity lookup is skipped and a direct
            // connection is used.
            if (context.getPackageManager().checkPermission(
                    strings[36],
                    context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(strings[32]);
                NetworkInfo info = cm.getActiveNetworkInfo();
                // A null NetworkInfo, meaning no active network, also leads to a direct
                // connection.
                if (null != info && info.getType() != ConnectivityManager.TYPE_WIFI) {
                    String name = info.getExtraInfo();
                    if (name != null
                            && (name.equals(strings[31])
                            || name.equals(strings[35])
                            || name.equals(strings[33]))) {
                        InetSocketAddress address = new InetSocketAddress(
                                strings[34],
                                80);
                        // openConnection does not contact the server yet, so the proxy is fixed
                        // here before any headers or timeouts are applied.
                        return (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.HTTP, address));
                    }
                }
            }
            return (HttpURLConnection) url.openConnection();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建自定义的sslContext
     */
    private static SSLContext createSslContext() {
        // Builds a context for the protocol named by strings[37], the same entry post uses in its
        // fallback branch. It returns null if that protocol is unavailable or init fails, so the
        // caller keeps the default socket factory.
        SSLContext sslcontext = null;
        try {
            sslcontext = SSLContext.getInstance(strings[37]);
            ReportLogger.debug();
            // Null key and trust managers with a fresh SecureRandom leave the choice of managers
            // to the installed providers' defaults.
            sslcontext.init(null,
                    (TrustManager[]) null,
                    new SecureRandom());
        } catch (Exception e) {
            e.printStackTrace();
            sslcontext = null;
        }
        return sslcontext;
    }

    /**
     * 配置http连接
     */
    public static void configure(HttpURLConnection urlConnection, boolean forPost) {
        // Applies POST setup, two fixed headers and 30-second timeouts to a connection the caller
        // supplies; a null connection is only logged. It must run before the connection connects,
        // because HttpURLConnection rejects these setters afterwards.
        if (null == urlConnection) {
            ReportLogger.error();
            return;
        }
        if (forPost) {
            try {
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                // Uses the same method entry as post, so configured connections send the same
                // request method.
                urlConnection.setRequestMethod(strings[28]);
            } catch (ProtocolException e) {
                e.printStackTrace();
            }
        }
        urlConnection.setUseCaches(false);
        urlConnection.setRequestProperty(strings[27],
                strings[30]);
        urlConnection.setRequestProperty(strings[29], strings[24]);
        urlConnection.setConnectTimeout(30 * 1000);
        urlConnection.setReadTimeout(30 * 1000);
    }

    /**
     * 判断返回值是否有效
     */
    public static boolean isInvalid(String result) {
        // Treats null, empty and four table entries as invalid. fetchText's failure results are
        // null or three of those entries (strings[1], strings[2], strings[3]), so any of them
        // tests true here.
        return TextUtils.isEmpty(result) || result.equals(strings[1])
                || result.equals(strings[3])
                || result.equals(strings[2])
                || result.equals(strings[0]);
    }

    /**
     * 下载数据，失败重试
     */
    public static byte[] downloadWithRetry(String url, int retryTimes,
            long retryInterval, int increaseInterval) {
        // Calls downloadBytes up to four times (retryTime 3 plus 1), each call with 5 inner
        // retries and a 5000 ms base delay, and stops at the first non-null result.
        int retryTime = 3;
        byte[] result = null;
        // In the worst case each downloadBytes call makes six attempts with sleeps of 5, 10, 15,
        // 20 and 25 seconds, 75 seconds of waiting. Four calls therefore wait about 300 seconds
        // before returning null.
        for (int i = 0; i < retryTime + 1; i++) {
            result = downloadBytes(url, 5, 5000);

            if (null != result) {
                break;
            }
        }
        return result;
    }

    /**
     * 下载二进制文本
     */
    private static byte[] downloadBytes(String url, int retry, long timeout) {
        // GETs url into a byte array, retrying failed attempts with a linearly growing delay. It
        // returns null unless a 200 reply delivered at least as many bytes as its declared length.
        URL resUrl = null;
        InputStream resIs = null;
        HttpURLConnection urlConnection = null;
        int respCode = 0;
        int contentLength = 0;
        byte[] result = null;

        // A retry value outside 1..10 becomes 1, so 0 or 11 allow one retry, which is two
        // attempts. A value of 5 is kept and allows six attempts.
        if (retry <= 0 || retry > 10) {
            retry = 1; // Max 10 times;
        }

        // Uses the same clamp as fetchText: values outside 200..60000 ms become 2000 ms.
        if (timeout < 200 || timeout > 60 * 1000) {
            timeout = 2000; // msec
        }
        new StringBuilder(strings[6])
                .append(url);
        ReportLogger.debug();

        int tryTimes = 0;
        while (true) {
            try {
                resUrl = new URL(url);
                urlConnection = (HttpURLConnection) resUrl.openConnection();

                urlConnection.setRequestProperty(strings[8],
                        strings[5]);
                urlConnection.addRequestProperty(strings[14],
                        strings[13]);

                if (Integer.parseInt(Build.VERSION.SDK) < 8) {
                    System.setProperty(strings[16], strings[17]);
                }
                respCode = urlConnection.getResponseCode();

                new StringBuilder(strings[9])
                        .append(respCode);
                ReportLogger.verbose();

                if (HttpURLConnection.HTTP_OK == respCode) {
                    // The declared length is captured before reading so the body can be checked
                    // for truncation after the loop.
                    contentLength = urlConnection.getContentLength();
                    resIs = urlConnection.getInputStream();
                    if (resIs != null) {
                        result = StreamUtil.readBytes(resIs);
                    }
                    break;
                }
            } catch (SSLPeerUnverifiedException e) {
                ReportLogger.errorWithTag(strings[11], strings[10]);
            } catch (Exception e) {
                ReportLogger.failure();
            } finally {
                // The stream and connection are released and set to null on every pass, so the
                // cleanup after the loop normally finds nothing left to close.
                if (null != resIs) {
                    try {
                        resIs.close();
                        resIs = null;
                    } catch (IOException e) {
                    }
                }
                if (null != urlConnection) {
                    urlConnection.disconnect();
                    urlConnection = null;
                }
            }
            // Unlike fetchText, running out of retries returns null rather than a sentinel string.
            if (tryTimes >= retry) {
                return null;
            }
            tryTimes++;
            try {
                // The delay grows with the attempt number: with timeout 2000 the sleeps are 2000,
                // 4000, 6000 ms and so on.
                Thread.sleep(tryTimes * timeout);
            } catch (InterruptedException ex) {

            }
        }
        if (null != resIs) {
            try {
                resIs.close();
                resIs = null;
            } catch (IOException e) {
            }
        }
        if (null != urlConnection) {
            urlConnection.disconnect();
            urlConnection = null;
        }

        if (HttpURLConnection.HTTP_OK == respCode) {
            try {
                // getContentLength reports -1 when the length is unknown, and -1 passes both
                // checks. A length of 0 counts as an empty reply, and fewer bytes than declared,
                // such as 800 of 1000, count as truncated.
                if (contentLength == 0) {
                    ReportLogger.debug();
                    result = null;
                } else if (result.length < contentLength) {
                    ReportLogger.debug();
                    result = null;
                }
            } catch (Exception e) {
                // If no input stream was returned, result is null, so reading result.length throws
                // here and this catch turns the result into null.
                ReportLogger.failure();
                result = null;
            }
        } else if (HttpURLConnection.HTTP_BAD_REQUEST == respCode) {
            new StringBuilder(strings[4])
                    .append(url);
            ReportLogger.debug();
            result = null;
        } else if (HttpURLConnection.HTTP_NOT_FOUND == respCode) {
            new StringBuilder(strings[12]).append(url);
            ReportLogger.debug();
            result = null;
        } else {
            new StringBuilder(strings[7])
                    .append(respCode)
                    .append(strings[15])
                    .append(url);
            ReportLogger.debug();
            result = null;
        }
        return result;
    }

    /*
    * 解密数组
    */
    private static final String[] strings;

    static {
        // Fills the 52-entry strings table when the class loads. An outer loop builds one entry
        // per pass, and the state variable i, starting at -1, picks the next case. The default
        // case stores entry 0, cases 0 to 49 each store one entry and advance i, and case 50
        // stores the last entry and leaves both loops: 1 + 50 + 1 = 52 stores, matching the array
        // size.
        int i;
        int index;
        char[] ac;
        int j;
        String as[] = new String[52];
        i = -1;
        index = 0;
        String s1 = "";
        decode:
        do {
            ac = s1.toCharArray();
            j = ac.length;
            int k = 0;
            // Transforms the current entry's characters in place, one per pass. Once k reaches the
            // length, the result is interned and stored.
            do {
                if (j <= k) {
                    String s2 = (new String(ac)).intern();
                    switch (i) {
                        default:
                            as[index++] = s2;
                            s1 = "";
                            i = 0;
                            break;

                        case 0: // '\0'
                            as[index++] = s2;
                            s1 = "";
                            i = 1;
                            break;

                        case 1: // '\001'
                            as[index++] = s2;
                            s1 = "";
                            i = 2;
                            break;

                        case 2: // '\002'
                            as[index++] = s2;
                            s1 = "";
                            i = 3;
                            break;

                        case 3: // '\003'
                            as[index++] = s2;
                            s1 = "";
                            i = 4;
                            break;

                        case 4: // '\004'
                            as[index++] = s2;
                            s1 = "";
                            i = 5;
                            break;

                        case 5: // '\005'
                            as[index++] = s2;
                            s1 = "";
                            i = 6;
                            break;

                        case 6: // '\006'
                            as[index++] = s2;
                            s1 = "";
                            i = 7;
                            break;

                        case 7: // '\007'
                            as[index++] = s2;
                            s1 = "";
                            i = 8;
                            break;

                        case 8: // '\b'
                            as[index++] = s2;
                            s1 = "";
                            i = 9;
                            break;

                        case 9: // '\t'
                            as[index++] = s2;
                            s1 = "";
                            i = 10;
                            break;

                        case 10: // '\n'
                            as[index++] = s2;
                            s1 = "";
                            i = 11;
                            break;

                        case 11: // '\013'
                            as[index++] = s2;
                            s1 = "";
                            i = 12;
                            break;

                        case 12: // '\f'
                            as[index++] = s2;
                            s1 = "";
                            i = 13;
                            break;

                        case 13: // '\r'
                            as[index++] = s2;
                            s1 = "";
                            i = 14;
                            break;

                        case 14: // '\016'
                            as[index++] = s2;
                            s1 = "";
                            i = 15;
                            break;

                        case 15: // '\017'
                            as[index++] = s2;
                            s1 = "";
                            i = 16;
                            break;

                        case 16: // '\020'
                            as[index++] = s2;
                            s1 = "";
                            i = 17;
                            break;

                        case 17: // '\021'
                            as[index++] = s2;
                            s1 = "";
                            i = 18;
                            break;

                        case 18: // '\022'
                            as[index++] = s2;
                            s1 = "";
                            i = 19;
                            break;

                        case 19: // '\023'
                            as[index++] = s2;
                            s1 = "";
                            i = 20;
                            break;

                        case 20: // '\024'
                            as[index++] = s2;
                            s1 = "";
                            i = 21;
                            break;

                        case 21: // '\025'
                            as[index++] = s2;
                            s1 = "";
                            i = 22;
                            break;

                        case 22: // '\026'
                            as[index++] = s2;
                            s1 = "";
                            i = 23;
                            break;

                        case 23: // '\027'
                            as[index++] = s2;
                            s1 = "";
                            i = 24;
                            break;

                        case 24: // '\030'
                            as[index++] = s2;
                            s1 = "";
                            i = 25;
                            break;

                        case 25: // '\031'
                            as[index++] = s2;
                            s1 = "";
                            i = 26;
                            break;

                        case 26: // '\032'
                            as[index++] = s2;
                            s1 = "";
                            i = 27;
                            break;

                        case 27: // '\033'
                            as[index++] = s2;
                            s1 = "";
                            i = 28;
                            break;

                        case 28: // '\034'
                            as[index++] = s2;
                            s1 = "";
                            i = 29;
                            break;

                        case 29: // '\035'
                            as[index++] = s2;
                            s1 = "";
                            i = 30;
                            break;

                        case 30: // '\036'
                            as[index++] = s2;
                            s1 = "";
                            i = 31;
                            break;

                        case 31: // '\037'
                            as[index++] = s2;
                            s1 = "";
                            i = 32;
                            break;

                        case 32: // ' '
                            as[index++] = s2;
                            s1 = "";
                            i = 33;
                            break;

                        case 33: // '!'
                            as[index++] = s2;
                            s1 = "";
                            i = 34;
                            break;

                        case 34: // '"'
                            as[index++] = s2;
                            s1 = "";
                            i = 35;
                            break;

                        case 35: // '#'
                            as[index++] = s2;
                            s1 = "";
                            i = 36;
                            break;

                        case 36: // '$'
                            as[index++] = s2;
                            s1 = "";
                            i = 37;
                            break;

                        case 37: // '%'
                            as[index++] = s2;
                            s1 = "";
                            i = 38;
                            break;

                        case 38: // '&'
                            as[index++] = s2;
                            s1 = "";
                            i = 39;
                            break;

                        case 39: // '\''
                            as[index++] = s2;
                            s1 = "";
                            i = 40;
                            break;

                        case 40: // '('
                            as[index++] = s2;
                            s1 = "";
                            i = 41;
                            break;

                        case 41: // ')'
                            as[index++] = s2;
                            s1 = "";
                            i = 42;
                            break;

                        case 42: // '*'
                            as[index++] = s2;
                            s1 = "";
                            i = 43;
                            break;

                        case 43: // '+'
                            as[index++] = s2;
                            s1 = "";
                            i = 44;
                            break;

                        case 44: // ','
                            as[index++] = s2;
                            s1 = "";
                            i = 45;
                            break;

                        case 45: // '-'
                            as[index++] = s2;
                            s1 = "";
                            i = 46;
                            break;

                        case 46: // '.'
                            as[index++] = s2;
                            s1 = "";
                            i = 47;
                            break;

                        case 47: // '/'
                            as[index++] = s2;
                            s1 = "";
                            i = 48;
                            break;

                        case 48: // '0'
                            as[index++] = s2;
                            s1 = "";
                            i = 49;
                            break;

                        case 49: // '1'
                            as[index++] = s2;
                            s1 = "";
                            i = 50;
                            break;

                        case 50: // '2'
                            as[index++] = s2;
                            break decode;
                    }
                    // Leaves the inner loop so the outer loop starts the next entry from the reset
                    // source.
                    break;
                }
                char c = ac[k];
                char c1;
                // Each character is XORed with one of five key characters chosen by its position
                // modulo 5. Positions 0, 5, 10 and so on share a key, and positions 4, 9 and so on
                // use the default case.
                switch (k % 5) {
                    default:
                        c1 = '}';
                        break;

                    case 0: // '\0'
                        c1 = '\021';
                        break;

                    case 1: // '\001'
                        c1 = '[';
                        break;

                    case 2: // '\002'
                        c1 = ']';
                        break;

                    case 3: // '\003'
                        c1 = 'q';
                        break;
                }
                ac[k] = (char) (c ^ c1);
                k++;
            } while (true);
        } while (true);
        // The table is assigned only after all 52 entries are built, so methods never see a partly
        // filled array.
        strings = as;
        // Each process starts with post using createSslContext for HTTPS connections.
        sslFallback = false;
    }
}
