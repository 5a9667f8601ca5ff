/*
 * Plain data holder for one cell of the face grid, filled in by FaceConversionUtil.
 */
package com.alvivo.uushow.chatexpression;

/**
 * One face: its drawable id, its code in text ("[name]") and its drawable's name. An entry with
 * id 0 is an empty cell; the delete key has id R.drawable.face_del_icon and no code.
 */
public class ChatEmoji {

    private int id;
    /**
     * Empty for blank cells and for the delete key; for a face, it is the key FaceConversionUtil
     * looks pictures up by.
     */
    private String character;
    private String faceName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }
}
