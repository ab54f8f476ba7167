package com.solsatra.android.GAND.GloftHA46;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** What reached the engine stand-in: the lines it appends to the file named by ENGINE_LOG. */
public final class EngineLog {
    private static final Path LOG = Paths.get(System.getenv("ENGINE_LOG"));

    /** The log's length now; reached looks only past it. */
    public static long mark() throws Exception {
        return Files.exists(LOG) ? Files.size(LOG) : 0;
    }

    /** Whether a line "engine: call..." was written after mark, waiting up to 3 s for other threads. */
    public static boolean reached(long mark, String call) throws Exception {
        for (int i = 0; i < 60; i++) {
            if (Files.exists(LOG)) {
                byte[] all = Files.readAllBytes(LOG);
                int from = (int) Math.min(mark, all.length);
                for (String line : new String(all, from, all.length - from, StandardCharsets.UTF_8).split("\n")) {
                    if (line.startsWith("engine: " + call)) return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }
}
