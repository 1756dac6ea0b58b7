/*
 * Holds one vocabulary row as plain strings: its id, category name, one text per language column,
 * an image reference and a favorite flag. Each field has a getter and a setter that only read or
 * assign it, with no checks or conversions, so any field left unset stays null.
 */
package com.garmedor.Swedish_arb.model;

public class Item {
    /**
     * Fields have package access, so code in this package can read and assign them without the
     * accessors.
     */
    String id,cat_name,en,fr,es,de,it,tur,rus,ar,img,fav;

    public String getId() {
        return id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getEn() {
        return en;
    }

    public String getFr() {
        return fr;
    }

    public String getEs() {
        return es;
    }

    public String getDe() {
        return de;
    }

    public String getIt() {
        return it;
    }

    public String getTur() {
        return tur;
    }

    public String getRus() {
        return rus;
    }

    public String getAr() {
        return ar;
    }

    public String getImg() {
        return img;
    }

    /**
     * The favorite flag is kept as a string, as every field here is, not as a boolean.
     */
    public String getFav() {
        return fav;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setFr(String fr) {
        this.fr = fr;
    }

    public void setEs(String es) {
        this.es = es;
    }

    public void setDe(String de) {
        this.de = de;
    }

    public void setIt(String it) {
        this.it = it;
    }

    public void setTur(String tur) {
        this.tur = tur;
    }

    public void setRus(String rus) {
        this.rus = rus;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }
}
