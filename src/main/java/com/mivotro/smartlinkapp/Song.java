/*
 * Holds one song's code, title, artist and type. Fields are set once in the constructor and have
 * no setters, so a Song never changes after it is built.
 */
package com.mivotro.smartlinkapp;

public class Song {
    private String code;

    private String title;

    private String artist;

    private String type;

    public Song(String code, String title, String artist, String type) {
        this.code = code;
        this.title = title;
        this.artist = artist;
        this.type = type;
    }

    public String getCode() { return code; }
    public String getTitle() { return title; }
    public String getArtist() { return artist; }
    public String getType() { return type; }
}
