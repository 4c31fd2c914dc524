/*
 * Decodes one controller record from a DataReader into its name, its pages and its page actions.
 * read must be called with the reader at the record's block table, because that position becomes
 * the base for seeking blocks 0, 1 and 2. Pages go into the parallel arrays pageIds and pageNames,
 * plus two maps from id and from name back to the page index. Actions keep their source and target
 * page ids as ints.
 */
package com.braviria;

import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.ObjectIntMap;

/**
 * A controller record: its name, lookup tables of page ids and names, and its page actions.
 */
class ControllerData {
    int pageCount;
    String name;
    PageAction[] actions;
    String[] pageNames;
    int[] pageIds;
    /**
     * Maps a page id to its index in pageIds and pageNames; it is built only when the record has
     * pages.
     */
    IntIntMap idIndex;
    /**
     * Maps a page name to its index; a repeated name keeps the last index put.
     */
    ObjectIntMap<String> nameIndex;

    void read(DataReader reader) {
        // The record starts at the current position: section 0 holds the name, 1 the pages and
        // 2 the actions.
        int pageId = reader.position;
        int actionIndex;
        int i;

        reader.seekSection(pageId, 0);
        name = reader.readString();
        // The flag after the name is read only to move past it; its value is discarded.
        reader.readBoolean();

        reader.seekSection(pageId, 1);
        // The page count is a signed short, so a stored count of zero or below leaves every page
        // field unset.
        short childCount = reader.readShort();
        // pageCount stays -1 when there are no pages and 0 otherwise; the page arrays and maps
        // stay null in the first case.
        pageCount = -1;

        if (childCount > 0) {
            pageCount = 0;

            pageIds = new int[childCount];
            pageNames = new String[childCount];
            idIndex = new IntIntMap(childCount);
            nameIndex = new ObjectIntMap<>(childCount);

            for (i = 0; i < childCount; i++) {
                String tmp = reader.readString();

                // An empty or null id leaves pageIds[i] at 0 and keeps the entry out of idIndex,
                // so lookups of it miss; a non-numeric id throws NumberFormatException.
                if (tmp != null && !tmp.isEmpty())
                    idIndex.put(pageIds[i] = Integer.parseInt(tmp), i);

                // A name is stored for every page even when its id was empty, so pageNames and
                // pageIds keep the same indices.
                nameIndex.put(pageNames[i] = reader.readString(), i);
            }
        }

        reader.seekSection(pageId, 2);

        // i now holds the action count; zero or a negative count leaves actions null.
        if ((i = reader.readShort()) > 0) {
            actions = new PageAction[i];

            for (actionIndex = 0; actionIndex < i; actionIndex++) {
                // Each action is a short length followed by its body; endSection moves past it so
                // unread fields do not shift the next action.
                int endMarker = reader.readShort() + reader.position;
                // The type byte decides which trailing fields follow: type 0 has a string, an int,
                // a float and a flag, and any other type has three strings.
                byte actionType = reader.readByte();
                PageAction action = new PageAction();
                actions[actionIndex] = action;

                // pageId and childCount are reused here as counters; the section seeks that needed
                // pageId are already done.
                if ((pageId = reader.readShort()) > 0) {

                    // An empty or null source id leaves its slot at 0; a non-numeric one throws
                    // NumberFormatException.
                    action.sources = new int[pageId];

                    for (childCount = 0; childCount < pageId; childCount++) {
                        String str = reader.readString();
                        if (str != null && !str.isEmpty()) {
                            action.sources[childCount] = Integer.parseInt(str);
                        }
                    }
                }
                // Targets use the same layout as sources: a count, then one id string for each
                // target.
                if ((pageId = reader.readShort()) > 0) {
                    action.targets = new int[pageId];

                    for (childCount = 0; childCount < pageId; childCount++) {
                        String str = reader.readString();
                        if (str != null && !str.isEmpty()) {
                            action.targets[childCount] = Integer.parseInt(str);
                        }
                    }
                }

                // These fields are read only to advance the reader; their values are discarded.
                if (actionType == 0) {
                    reader.readString();
                    reader.readFloat();
                    reader.readScaledFloat();
                    reader.readBoolean();
                } else {
                    reader.readString();
                    reader.readString();
                    String str = reader.readString();
                    if (str != null && !str.isEmpty()) {
                        // Parsing still runs, so a non-numeric string throws NumberFormatException
                        // here as well.
                        Integer.parseInt(str);
                    }
                }
                reader.endSection(endMarker);
            }
        }
    }

    /**
     * Page ids an action starts from and leads to; either array stays null when its stored count
     * is zero or below.
     */
    static class PageAction {
        int[] sources;
        int[] targets;
    }
}
