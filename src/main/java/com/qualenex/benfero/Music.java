/*
 * Holds a song's name and singer, set once in the constructor and only read afterwards through the
 * two getters.
 */
package com.qualenex.benfero;

/**
 * One song of the list: its name and its singer.
 */
public class Music {
    private String name;
    private String singer;

    public Music(String name, String singer) {
        this.name = name;
        this.singer = singer;
    }

    public String getName() {
        return name;
    }

    public String getSinger() {
        return singer;
    }
}
