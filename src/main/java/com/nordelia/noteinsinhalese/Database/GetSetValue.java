package com.nordelia.noteinsinhalese.Database;

/**
 * One saved note as the notes list shows it: StrLang1 is the title, StrLang2 the text, TagLang1
 * and TagLang2 the text and background colours.
 */
public class GetSetValue {
    private String ID, StrLang1, StrLang2, TagLang1, TagLang2, Fav;

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getStrLang1() {
        return StrLang1;
    }

    public void setStrLang1(String strLang1) {
        StrLang1 = strLang1;
    }

    public String getStrLang2() {
        return StrLang2;
    }

    public void setStrLang2(String strLang2) {
        StrLang2 = strLang2;
    }

    public String getTagLang1() {
        return TagLang1;
    }

    public void setTagLang1(String tagLang1) {
        TagLang1 = tagLang1;
    }

    public String getTagLang2() {
        return TagLang2;
    }

    public void setTagLang2(String tagLang2) {
        TagLang2 = tagLang2;
    }

    public void setFav(String fav) {
        Fav = fav;
    }
}
