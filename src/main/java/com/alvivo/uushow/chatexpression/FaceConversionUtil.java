/*
 * Loads the face list once into an instance shared across the process, which serves two uses: the
 * paged grid data in emojiLists, and turning face codes in text into pictures. One pass over the
 * assets file fills both the face list and the code-to-picture map. The constructor then cuts the
 * list into pages. Text conversion scans for bracketed codes and puts a 20dp picture span over
 * each code the map knows.
 */
package com.alvivo.uushow.chatexpression;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.alvivo.uushow.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Faces of the chat boxes. The list of faces comes from the assets file "emoji", one face a line:
 * "drawable name,[code]". {@link #emojiLists} holds them in pages of 20 plus the delete key;
 * {@link #getExpressionString} shows each known "[code]" in a text as its picture.
 */
public class FaceConversionUtil {

    private static final String FACE_FILE = "emoji";
    private static final int PAGE_SIZE = 20;
    /**
     * Matches one bracketed run with no inner brackets; in "a[[smile]b" it finds "[smile]".
     */
    private static final Pattern FACE_CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

    /**
     * Created on the first getInstace call; later calls return it and ignore their context.
     */
    private static FaceConversionUtil mFaceConversionUtil;

    /** Faces in pages of {@value #PAGE_SIZE} (empty cells fill the last), each ending with the delete key. */
    public List<List<ChatEmoji>> emojiLists = new ArrayList<>();
    /**
     * Maps each face code to its drawable id; if a code appears twice in the file, the later line
     * wins.
     */
    private final Map<String, Integer> mCodeToDrawable = new HashMap<>();

    private FaceConversionUtil(Context context) {
        List<ChatEmoji> emojis = readFaces(context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
        // Rounds up: 45 faces give 3 pages, the last holding 5 faces, 15 empty cells and the
        // delete key; no faces give no pages.
        int pages = (emojis.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        for (int page = 0; page < pages; page++) {
            int start = page * PAGE_SIZE;
            // Copied because padding a subList view would insert into the face list itself.
            List<ChatEmoji> list = new ArrayList<>(emojis.subList(start, Math.min(start + PAGE_SIZE, emojis.size())));
            while (list.size() < PAGE_SIZE) {
                ChatEmoji empty = new ChatEmoji();
                empty.setCharacter("");
                list.add(empty);
            }
            ChatEmoji del = new ChatEmoji();
            del.setId(R.drawable.face_del_icon);
            del.setCharacter("");
            list.add(del);
            emojiLists.add(list);
        }
    }

    public static FaceConversionUtil getInstace(Context context) {
        if (mFaceConversionUtil == null) {
            mFaceConversionUtil = new FaceConversionUtil(context);
        }
        return mFaceConversionUtil;
    }

    private static int drawableId(String name) {
        try {
            // Looks up the R.drawable field with exactly that name; an unknown name gives 0, which
            // readFaces skips.
            return R.drawable.class.getField(name).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return 0;
        }
    }

    private List<ChatEmoji> readFaces(Context context) {
        List<ChatEmoji> emojis = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(FACE_FILE), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Only the whole line is trimmed, so in "smile, [smile]" the code keeps its
                // leading space; lines without exactly one comma are skipped.
                String[] parts = line.trim().split(",");
                if (parts.length != 2) {
                    continue;
                }
                int id = drawableId(parts[0]);
                if (id == 0) {
                    continue;
                }
                ChatEmoji emoji = new ChatEmoji();
                emoji.setId(id);
                emoji.setFaceName(parts[0]);
                emoji.setCharacter(parts[1]);
                emojis.add(emoji);
                mCodeToDrawable.put(parts[1], id);
            }
        } catch (IOException e) {
            // No face file: no faces.
        }
        // After a read error, the faces read before it are kept.
        return emojis;
    }

    private ImageSpan faceSpan(Context context, int imgId) {
        Drawable drawable = context.getResources().getDrawable(imgId);
        // A 20dp square, for example 60px at density 3, set as bounds so the picture fits a line
        // of text.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        drawable.setBounds(0, 0, size, size);
        return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
    }

    /** The text with every known face code shown as its picture (the text itself is unchanged). */
    public SpannableString getExpressionString(Context context, String str) {
        SpannableString spannable = new SpannableString(str == null ? "" : str);
        Matcher matcher = FACE_CODE.matcher(spannable);
        // A null text becomes empty; unknown codes stay as plain text, and each span covers only
        // the code's own characters.
        while (matcher.find()) {
            Integer id = mCodeToDrawable.get(matcher.group());
            if (id != null) {
                spannable.setSpan(faceSpan(context, id), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /** A face's code shown as its picture, to append to an edit box. */
    public SpannableString addFace(Context context, int imgId, String spannableString) {
        // The picture covers the whole given string, so any text besides the code is hidden under
        // it.
        SpannableString spannable = new SpannableString(spannableString);
        spannable.setSpan(faceSpan(context, imgId), 0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
