/*
 * Keeps one process-wide map from an id to its SoundSet and forwards mute, stop and release calls
 * to the stored sets. register initializes a set off the UI thread and stores it only if the id is
 * new, while registerIfAbsent stores without initializing. The current set is found by the id of
 * the scene GameApplication reports.
 */
package app.sound;

import app.main.GameApplication;

import app.ui.ThreadUtils;

import java.util.concurrent.ConcurrentHashMap;

public class SoundSetRegistry {

    private static SoundSetRegistry instance;

    // Concurrent, not locked: register writes from a worker while init waits on the main thread.
    private ConcurrentHashMap<Long, SoundSet> soundSets = new ConcurrentHashMap<>();

    public static SoundSetRegistry getInstance() {
        // Creation happens under the class lock, so concurrent first calls get one instance.
        synchronized (SoundSetRegistry.class) {
            if (instance == null) {
                instance = new SoundSetRegistry();
            }
        }
        return instance;
    }

    public SoundSet getCurrentSoundSet() {
        long currentId = GameApplication.getCurrentScene().getId();
        // Null when no set is stored under the current scene id.
        return soundSets.get(currentId);
    }

    public SoundSet getSoundSet(long id) {
        return soundSets.get(id);
    }

    public void reloadCurrent() {
        SoundSet current = getCurrentSoundSet();
        if (current != null) {
            current.reloadDialogs();
        }
    }

    public void register(long id, SoundSet soundSet) {
        // init loads every clip, so this must be called off the UI thread.
        ThreadUtils.assertNotUiThread();
        if (!soundSets.containsKey(id)) {
            // init runs before put so other threads never find a set that is still loading; for an
            // existing id the given set is initialized but not stored, and the stored one stays.
            soundSet.init();
            soundSets.put(id, soundSet);
        } else {
            soundSet.init();
        }
    }

    public void setAllMuted(boolean mute) {
        for (SoundSet set : soundSets.values()) {
            set.setMuted(mute);
        }
    }

    public void registerIfAbsent(long id, SoundSet set) {
        if (set == null) {
            return;
        }
        if (!soundSets.containsKey(id)) {
            soundSets.put(id, set);
        }
    }

    public void useSoundSet(long id, SoundSetAction action) {
        if (soundSets.containsKey(id)) {
            SoundSet soundSet = soundSets.get(id);
            // Does nothing when the id is absent or the action is null.
            if (soundSet == null || action == null) {
                return;
            }
            action.apply(soundSet);
        }
    }

    public void resetAll() {
        for (SoundSet soundSet : soundSets.values()) {
            // Stops playback but keeps every set loaded and registered.
            soundSet.stopAllSounds();
        }
    }

    /** Releases every set's clips and forgets all sets. */
    public void clear() {
        for (SoundSet soundSet : soundSets.values()) {
            soundSet.releaseAll();
        }
        soundSets.clear();
    }

    public void unregister(long id) {
        if (soundSets.containsKey(id)) {
            // Releases the set's clips before dropping it from the map.
            soundSets.get(id).releaseAll();
            soundSets.remove(id);
        }
    }

    public interface SoundSetAction {
        void apply(SoundSet pSoundSet);
    }
}
