/*
 * Builds and creates directories for report data, either on external storage or under the app's
 * internal files directory. The static block fills dirNames and rootDir once at class load.
 * getOrCreateDirName picks one per-device directory name on external storage and saves it in the
 * default SharedPreferences under dirNames[5]. getExternalDir, getExternalSubDir and ensureDirs
 * all build their paths from that saved name, so they agree on one tree. getUserDir builds a
 * per-package path on external storage, or falls back to internal storage under rootDir, where it
 * first removes the oldest entry once more than ten exist. deleteMatchingFiles removes top-level
 * internal files whose names match a pattern.
 */
package cn.jpush.android.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

public final class StorageDirs {

    /**
     * Seven strings used by index below: path prefixes, directory suffixes, a file-name pattern, a
     * preference key and log prefixes.
     */
    private static final String[] dirNames;
    
    /**
     * Root dir on internal storage
     */
    public final static String rootDir;

    static {
        // Stage -1 fills slot 0 through the default branch, cases 0 to 4 fill slots 1 to 5, and
        // case 5 fills slot 6 and then builds rootDir.
        String[] decoded = new String[7];
        int slot = 0;
        String encoded = "";
        int stage = -1;
        decode:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int done;
            if (length <= 1) {
                done = 0;
            } else {
                done = 1;
            }
            while (true) {
                if (done == 0) {
                    int keyIndex = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int mask;
                        // Same per-position scheme as in DeviceInfoStore, but with its own five
                        // masks chosen by index modulo 5.
                        switch (keyIndex % 5) {
                        case 0:
                            mask = 18;
                            break;
                        case 1:
                            mask = 54;
                            break;
                        case 2:
                            mask = 12;
                            break;
                        case 3:
                            mask = 123;
                            break;
                        default:
                            mask = 70;
                            break;
                        }
                        buffer[pos] = (char) (mask ^ ch);
                        pos = keyIndex + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyIndex = pos;
                        pos = length;
                    }
                    done = 1;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    switch (stage) {
                    case 0:
                        decoded[slot] = value;
                        slot = 2;
                        encoded = "";
                        stage = 1;
                        continue decode;
                    case 1:
                        decoded[slot] = value;
                        slot = 3;
                        encoded = "";
                        stage = 2;
                        continue decode;
                    case 2:
                        decoded[slot] = value;
                        slot = 4;
                        encoded = "";
                        stage = 3;
                        continue decode;
                    case 3:
                        decoded[slot] = value;
                        slot = 5;
                        encoded = "";
                        stage = 4;
                        continue decode;
                    case 4:
                        decoded[slot] = value;
                        slot = 6;
                        encoded = "";
                        stage = 5;
                        continue decode;
                    case 5:
                        {
                            decoded[slot] = value;
                            dirNames = decoded;
                            // rootDir is wrapped in separators on both sides, so getFilesDir() +
                            // rootDir + sub forms a valid nested path without extra separators.
                            StringBuilder builder = new StringBuilder().append(File.separator);
                            char[] rootChars = "".toCharArray();
                            int rootLength = rootChars.length;
                            int rootPos = 0;
                            int rootDone;
                            if (rootLength <= 1) {
                                rootDone = 0;
                            } else {
                                rootDone = 1;
                            }
                            while (true) {
                                if (rootDone == 0) {
                                    int rootKeyIndex = rootPos;
                                    char[] rootBuffer = rootChars;
                                    while (true) {
                                        char ch = rootBuffer[rootPos];
                                        int rootMask;
                                        switch (rootKeyIndex % 5) {
                                        case 0:
                                            rootMask = 18;
                                            break;
                                        case 1:
                                            rootMask = 54;
                                            break;
                                        case 2:
                                            rootMask = 12;
                                            break;
                                        case 3:
                                            rootMask = 123;
                                            break;
                                        default:
                                            rootMask = 70;
                                            break;
                                        }
                                        rootBuffer[rootPos] = (char) (rootMask ^ ch);
                                        rootPos = rootKeyIndex + 1;
                                        if (rootLength != 0) {
                                            break;
                                        }
                                        rootBuffer = rootChars;
                                        rootKeyIndex = rootPos;
                                        rootPos = rootLength;
                                    }
                                    rootDone = 1;
                                    continue;
                                }
                                if (rootLength <= rootPos) {
                                    rootDir = builder.append(new String(rootChars).intern()).append(File.separator).toString();
                                    // Leaves both loops from inside case 5, so control never falls
                                    // through into the default branch.
                                    break decode;
                                }
                                rootDone = 0;
                            }
                        }
                    default:
                        decoded[slot] = value;
                        slot = 1;
                        encoded = "";
                        stage = 0;
                        continue decode;
                    }
                }
                done = 0;
            }
        }
    }

    private static String withSeparator(String root) {
        // Null or empty becomes "", so the caller's concatenation still yields a string.
        if (TextUtils.isEmpty(root)) {
            root = "";
        } else if (root.lastIndexOf(java.io.File.separator) != 0) {
            root += java.io.File.separator;
        }
        return root;
    }

    private static boolean deleteRecursive(File file) {
        // Returns only the result of deleting the top item; failed child deletions are ignored
        // except that they leave the directory non-empty.
        boolean ret = false;
        try {
            if (file.exists()) {
                if (file.isFile()) {
                    ret = file.delete();
                } else {
                    // File.list returns null on an I/O error; the loop then throws, and the catch
                    // returns false.
                    String[] chList = file.list();
                    for (String ch : chList) {
                        File f = new File(file, ch);
                        if (f.isDirectory()) {
                            // Recursion empties subdirectories before the final delete, because
                            // File.delete cannot remove a non-empty directory.
                            deleteRecursive(f);
                        } else {
                            f.delete();
                        }
                    }
                    ret = file.delete();
                }
            }
        } catch (Exception e) {
            ReportLogger.error();
        }
        return ret;
    }

    /**
     * Retrieve the SDK dir on external storage, creating it when missing.
     * 
     * @return Full dir name ended with a separator character, or an empty
     *         string when external storage is not available.
     */
    public static String getExternalDir(Context context) {
        // Returns "" when external storage is not mounted; callers must check for that.
        String path = "";
        if (PushUtils.isExternalStorageMounted()) {
            String dirName = getOrCreateDirName(context);
            path = withSeparator(Environment.getExternalStorageDirectory()
                    .getAbsolutePath())
                    + dirName
                    + dirNames[6];
            // A missing directory triggers ensureDirs, which creates this directory along with its
            // siblings; the path is still returned if creation fails.
            if (!(new File(path).isDirectory())) {
                ensureDirs(context);
            }
            // The separator is added after the directory check, so the returned path ends in one.
            path += File.separator;
        }
        return path;
    }

    /**
     * @return String of the directory on normal area
     */
    public static String getFilesDirFor(Context context, String type) {
       
        // No separator is inserted between the files directory and type, so type must begin with
        // one.
        String dir = context.getFilesDir() + ""
                + type;
        try {
            File file = new File(dir);
            if(!file.exists()){
                // mkdir creates only the last level and fails if the parent is missing; its result
                // is ignored and the path is returned either way.
                file.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dir + "";
    }

    /**
     * @return String of the directory on external storage
     */
    public static String getExternalSubDir(Context context) {
        // Same as getExternalDir but for dirNames[1]; the returned path gets no trailing
        // separator.
        String path = "";
        if (PushUtils.isExternalStorageMounted()) {
            String dirName = getOrCreateDirName(context);
            path = withSeparator(Environment.getExternalStorageDirectory()
                    .getAbsolutePath())
                    + dirName
                    + dirNames[1];
            if (!(new File(path).isDirectory())) {
                ensureDirs(context);
            }
            path += "";
        }
        return path;
    }
    /**
     * Retrieve a per-package dir for the given sub dir, creating it when
     * missing.
     */
    public static String getUserDir(Context context, String sub) {
        String path = "";
        try {
            if (PushUtils.isExternalStorageMounted()) {
                // Unlike the other external paths, this one uses the fixed dirNames[0] prefix plus
                // the package name rather than the saved per-device name, and it ends with a
                // separator.
                path = Environment
                        .getExternalStorageDirectory()
                        .getAbsolutePath()
                        + dirNames[0] + context.getPackageName()
                                + File.separator + sub + File.separator;
                File file = new File(path);
                if(!file.exists()){
                    file.mkdirs();
                }
            } else {
                // with more than 10 entries under the root dir, drop the oldest one
                String filesDir = context.getFilesDir() + StorageDirs.rootDir;
                File file = new File(filesDir);
                if (file.exists() && file.isDirectory()) {
                    File[] files = file.listFiles();
                    // The count includes both files and directories, and at most one entry is
                    // removed per call, so 12 entries drop to 11.
                    if (files.length > 10) {
                        // After a newest-first sort, the last element is the least recently
                        // modified entry.
                        Arrays.sort(files, new FileModifiedComparator());
                        deleteRecursive(files[files.length - 1]);
                    }
                }
            
                // This internal path has no trailing separator, unlike the external branch.
                path = getRootSubDir(context, sub);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null listFiles result, makes the method return "".
            path = "";
        }
        return path;
    }

    private static String getRootSubDir(Context context, String sub) {
        // rootDir supplies the separators, and mkdirs creates every missing level; the path is
        // returned even if creation fails.
        String dir = context.getFilesDir() + rootDir + sub;
        try {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dir + "";
    }

    public static void deleteMatchingFiles(Context context) {
        try {
            // Only top-level entries of the files directory are checked; subdirectories are not
            // searched.
            File[] files = context.getFilesDir().listFiles();
            String pattern = dirNames[2];
            for (File file : files) {
                String fn = file.getName();
                // matches requires the whole name to fit the dirNames[2] pattern, not just a part
                // of it; empty names are skipped.
                if (!TextUtils.isEmpty(fn) ? Pattern.compile(pattern).matcher(fn).matches() : false) {
                    FileDeleter.delete(file.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    /**
     * Ensure necessary dirs exists.
     */
    private static void ensureDirs(Context context) {
        try {
            if (PushUtils.isExternalStorageMounted()) {
                // Creates the per-device directory first, then its two suffix directories and a
                // package-named subdirectory, each only if missing.
                String dirName = getOrCreateDirName(context);
                File dir;
                String root = Environment.getExternalStorageDirectory()
                        .getAbsolutePath();
                dir = new File(root + dirName);
                if (!dir.isDirectory()) {
                    dir.mkdirs();
                }
                dir = new File(root + dirName + dirNames[6]);
                if (!dir.isDirectory()) {
                    dir.mkdirs();
                }
                dir = new File(root + dirName + dirNames[1]);
                if (!dir.isDirectory()) {
                    dir.mkdirs();
                }
                dir = new File(root + dirName + File.separator
                        + context.getPackageName());
                if (!dir.isDirectory()) {
                    dir.mkdirs();
                }
            } else {
                // Without mounted external storage nothing is created; only an error is logged.
                ReportLogger.error();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retrieve a dirname we could use, maybe existing.
     */
    private static String getOrCreateDirName(Context context) {
        // Uses the app's default preferences, not the file DeviceInfoStore writes to.
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        // Once a non-empty name is saved, it is returned directly, even if that directory no
        // longer exists.
        String dirName = prefs.getString(dirNames[5], "");
        if (TextUtils.isEmpty(dirName)) { // no dirname saved before, create
            try {
                String root = Environment.getExternalStorageDirectory()
                        .getAbsolutePath();
                File rootPath = new File(root + dirNames[0]);
                if (rootPath.exists()) {
                    List<String> appDirs = new ArrayList<String>();
                    for (File f : rootPath.listFiles()) {
                        if (f.isDirectory()) {
                            appDirs.add(f.getName());
                            new StringBuilder(dirNames[3]).append(f.getName());
                            ReportLogger.trace();
                        }
                    }
                    int sz = appDirs.size();
                    if (sz > 0) {
                        // Picks the middle directory: 5 entries give index 2, and 4 entries also
                        // give index 2; listFiles order is not defined, so which entry that is
                        // depends on the file system.
                        dirName = appDirs.get(sz / 2);
                        dirName = dirNames[0] + dirName;
                    } else {
                        // With no subdirectories, the name becomes the prefix plus the first five
                        // hex characters of a random UUID.
                        dirName = dirNames[0]
                                + UUID.randomUUID().toString().substring(0, 5);
                    }
                } else {
                    rootPath.mkdirs();
                    dirName = dirNames[0]
                            + UUID.randomUUID().toString().substring(0, 5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            new StringBuilder(dirNames[4]).append(dirName);
            ReportLogger.info();
            // If an exception left dirName empty, "" is saved, but the next call still treats it
            // as unset and tries again.
            prefs.edit().putString(dirNames[5], dirName).commit();
        }
        return dirName;
    }

}
