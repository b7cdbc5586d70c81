package com.alpha.knight.server;

import com.google.gson.JsonObject;

import java.util.List;

/** Lets a job test read what the replacement server has kept, where no screen shows it. */
public final class Stored {
    private Stored() {
    }

    public static List<JsonObject> table(KnightServer server, String name) {
        return server.store.table(name);
    }
}
