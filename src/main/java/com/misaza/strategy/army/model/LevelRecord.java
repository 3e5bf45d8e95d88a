package com.misaza.strategy.army.model;

/**
 * One level's data as the game server gave it.
 */
public class LevelRecord {

    private final String data;

    public LevelRecord(String data) {
        // JSON text as LevelDataService saved it; nothing here parses it.
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
