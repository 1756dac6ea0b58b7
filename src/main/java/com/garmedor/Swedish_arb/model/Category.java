/*
 * A plain data holder with ten String fields, an id, an image value and eight others, each with a
 * getter and a setter and no other logic. Nothing is checked or converted, so every field stays
 * null until its setter is called, and any value, empty or null included, is stored as given.
 */
package com.garmedor.Swedish_arb.model;

public class Category {
    /**
     * These fields are package-private rather than private, so other classes in this package can
     * read and write them directly without the accessors.
     */
    String id,cen,cfr,ces,cde,cit,ctur,crus,car,img;

    public String getId() {
        return id;
    }

    public String getCen() {
        return cen;
    }

    public String getCfr() {
        return cfr;
    }

    public String getCes() {
        return ces;
    }

    public String getCde() {
        return cde;
    }

    public String getCit() {
        return cit;
    }

    public String getCtur() {
        return ctur;
    }

    public String getCrus() {
        return crus;
    }

    public String getCar() {
        return car;
    }

    public String getImg() {
        return img;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCen(String cen) {
        this.cen = cen;
    }

    public void setCfr(String cfr) {
        this.cfr = cfr;
    }

    public void setCes(String ces) {
        this.ces = ces;
    }

    public void setCde(String cde) {
        this.cde = cde;
    }

    public void setCit(String cit) {
        this.cit = cit;
    }

    public void setCtur(String ctur) {
        this.ctur = ctur;
    }

    public void setCrus(String crus) {
        this.crus = crus;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
