/*
 * Static helpers for local files on Android: permission changes, copying, deleting whole trees,
 * free and total space in kilobytes, existence checks, creating directories, and reading or
 * writing text and bytes. Writers create the parent directory through makeDirectory before opening
 * the target, and readers and writers pass their streams to CloseUtils.closeQuietly in a finally
 * block, so closing runs whether or not the copy throws. Methods that take a charset use the
 * platform default when it is null. The existence checks and several other helpers answer null or
 * missing input with false, null or -1, while read and write failures propagate as IOException.
 */
package mobi.oneway.export.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

public class FileUtils {
    public static boolean chmod(File file) {
        // Null yields false without running anything; otherwise the absolute path goes to
        // chmod777.
        return (file != null) && chmod777(file.getAbsolutePath());
    }

    public static boolean chmod777(String path) {
        // Passing the command as an array runs chmod directly with no shell, so a path containing
        // spaces needs no quoting.
        String[] command = {"chmod", "777", path};

        try {
            Runtime.getRuntime().exec(command);
            // The result reports only that the process was started; its exit status is not read.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean copyFile(String fromFile, String toFile)
            throws IOException {
        FileInputStream fis = null;
        FileOutputStream fos = null;

        try {
            // Opening the output truncates an existing target file; the method either returns true
            // or throws, and never returns false.
            fis = new FileInputStream(fromFile);
            fos = new FileOutputStream(toFile);
            StreamUtils.copy(fis, fos);
        } finally {
            CloseUtils.closeQuietly(fis, fos);
        }
        return true;
    }

    public static boolean deleteFile(String filePath) {
        // A null or empty path gives false; anything else is deleted as a single file or as a
        // whole directory tree.
        return !TextUtils.isEmpty(filePath)
                && deleteRecursive(new File(filePath));
    }

    public static boolean deleteRecursive(File file) {
        if (file == null)
            return false;
        // A path that is already gone counts as deleted.
        if (!file.exists())
            return true;

        if (file.isFile()) {
            try {
                return file.delete();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        boolean success = true;
        // Iterative depth-first walk: files are deleted as soon as their directory is listed,
        // subdirectories are pushed above their parent, and a directory is deleted only once it is
        // back on top. For a/ holding file f and dir b/ holding g: a is listed, f deleted, b
        // pushed; b is listed, g deleted; b now lists empty and is popped and deleted; then a
        // lists empty and is deleted.
        Stack<File> stack = new Stack<File>();
        stack.push(file);
        // Records directories already expanded, so a directory whose children could not all be
        // removed is expanded only once; the next time it reaches the top its delete is attempted,
        // fails, and sets the result to false instead of looping forever.
        Set<File> listed = new HashSet<File>();

        while (!stack.isEmpty()) {
            File parent = stack.peek();
            File[] children = parent.listFiles();

            // a directory back on top after its children were handled is deleted; what is left in
            // it could not be deleted
            if ((children == null) || (children.length == 0) || !listed.add(parent)) {
                if (!stack.pop().delete()) {
                    success = false;
                }
                continue;
            }

            for (File child : children) {
                if (child.isFile()) {
                    if (!child.delete()) {
                        success = false;
                    }
                } else {
                    stack.push(child);
                }
            }

        }

        // False if anything in the tree remained; deletion carries on past each failure.
        return success;
    }

    public static long getFreeSpace(File file) {
        if (notExists(file)) {
            // -1 marks a null or missing file, distinct from a real 0 KB.
            return -1L;
        }
        long free = 0L;
        try {
            free = file.getFreeSpace();
            // Bytes become whole kilobytes rounded half up: 1536 bytes is 1.5 KB and returns 2.
            return toKb(free);
        } catch (Exception e) {
            e.printStackTrace();
            // Only the getFreeSpace call can throw here, so free is still 0 and the fallback is 0.
            return free;
        }
    }

    public static long getTotalSpace(File file) {
        if (notExists(file)) {
            return -1L;
        }
        long total = 0L;
        try {
            total = file.getTotalSpace();
            return toKb(total);
        } catch (Exception e) {
            e.printStackTrace();
            return total;
        }
    }

    public static boolean isAccessibleDir(File dir) {
        // All three permissions are required; execute is what allows entering the directory and
        // reaching its entries.
        return (dir != null) && dir.isDirectory() && dir.canRead()
                && dir.canWrite() && dir.canExecute();
    }

    public static boolean canRead(File target) {
        return exists(target) && target.canRead();
    }

    public static boolean exists(File target) {
        return target != null && target.exists();
    }

    public static boolean exists(String path) {
        return exists(new File(path));
    }

    public static boolean notExists(File target) {
        return !exists(target);
    }

    public static boolean isFile(File target) {
        return exists(target) && target.isFile();
    }

    public static boolean isDirectory(File target) {
        return exists(target) && target.isDirectory();
    }

    public static File makeDirectory(File parent, String dirName) {
        if (parent == null) {
            return null;
        }
        return makeDirectory(parent.getAbsolutePath(), dirName);
    }

    public static File makeDirectory(String parentPath, String dirName) {
        if (parentPath == null) {
            return null;
        }

        File fullPathFile = null;

        // A null or empty name makes the parent path itself the directory to create.
        if (TextUtils.isEmpty(dirName))
            fullPathFile = new File(parentPath);
        else {
            fullPathFile = new File(parentPath, dirName);
        }

        // An existing directory is returned without calling mkdirs; if a plain file occupies the
        // path, mkdirs fails and null is returned.
        if (!fullPathFile.exists() || !fullPathFile.isDirectory()) {
            if (!fullPathFile.mkdirs()) {
                fullPathFile = null;
            }
        }
        return fullPathFile;
    }

    public static boolean writeToFile(String path, Object obj)
            throws IOException {
        if (obj == null) {
            return false;
        }
        File file = new File(path);
        return writeText(file, obj.toString());
    }

    public static boolean writeText(File path, String content)
            throws IOException {
        // String.getBytes() with no argument encodes with the platform default charset.
        return writeBytes(path, content.getBytes());
    }

    public static boolean writeBytes(File path, byte[] content)
            throws IOException {

        if ((path == null) || (content == null))
            return false;
        BufferedOutputStream bos = null;
        try {
            // Creates missing parent directories first; the result is ignored, and a path with no
            // parent passes null, which makeDirectory answers with null and nothing else.
            makeDirectory(path.getParent(), null);
            // FileOutputStream without append mode replaces any existing content.
            bos = new BufferedOutputStream(new FileOutputStream(path));
            bos.write(content);
            bos.flush();
        } finally {
            CloseUtils.closeQuietly(bos);
        }

        return true;
    }

    public static byte[] readBytes(File path) throws IOException {
        if (path == null) {
            return null;
        }
        BufferedInputStream bis = null;
        ByteArrayOutputStream baos = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(path));
            // available() only sizes the initial buffer; the copy still reads to the end of the
            // stream.
            baos = new ByteArrayOutputStream(bis.available());
            StreamUtils.copy(bis, baos);
            return baos.toByteArray();
        } finally {
            CloseUtils.closeQuietly(bis, baos);
        }
    }

    public static List<String> readLines(File path, String charset)
            throws IOException {
        List<String> lines = new ArrayList<String>();

        BufferedReader reader = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            reader = new BufferedReader(StreamUtils.newReader(fis, charset));
            String line;
            // Line terminators are stripped; an empty file gives an empty list.
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } finally {
            CloseUtils.closeQuietly(reader);
        }

        return lines;
    }

    public static List<String> readLines(String path) throws IOException {
        return readLines(new File(path), null);
    }

    public static String readFileString(String fileName, String charset)
            throws IOException {
        byte[] bytes = readBytes(new File(fileName));

        if (charset == null) {
            // With no charset the bytes are decoded with the platform default.
            return new String(bytes);
        }

        return new String(bytes, charset);
    }

    public static String readFile(String fileName) throws IOException {
        return readFileText(new File(fileName));
    }

    public static String readFileText(File file) throws IOException {
        return readFileString(file.getAbsolutePath(), null);
    }

    public static String readAssetString(Context context, String assetName,
            String charset) throws IOException {
        AssetManager am = context.getAssets();
        InputStream is = null;
        try {
            is = am.open(assetName);
            return StreamUtils.readString(is, charset);
        } finally {
            CloseUtils.closeQuietly(is);
        }
    }

    public static String readFirstLine(String filePath) throws IOException {
        return readFirstLine(filePath, null);
    }

    public static String readFirstLine(String filePath, String charset)
            throws IOException {
        BufferedReader reader = null;
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(filePath);
            reader = new BufferedReader(StreamUtils.newReader(fis, charset));
            // Only the first line is read; an empty file returns null.
            return reader.readLine();
        } finally {
            CloseUtils.closeQuietly(reader);
        }
    }

    public static boolean isSdCardMounted() {
        // Only a read-write mount matches; a read-only card reports a different state and gives
        // false.
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    private static long toKb(long value) {
        // Divides in floating point so the result rounds instead of truncating: 1023 bytes gives
        // 1, 511 gives 0.
        long ret = Math.round(value / 1024.0D);
        return ret;
    }

    private static long toMb(long value) {
        // Same rounding in megabytes: 3,670,016 bytes is 3.5 MB and returns 4.
        long ret = Math.round(value / 1024.0D / 1024.0D);
        return ret;
    }
}
