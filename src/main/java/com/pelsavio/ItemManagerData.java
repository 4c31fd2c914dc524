/*
 * Persisted item counts: 26 word counters and 30 animal counters, all starting at zero, plus one
 * excluded index per array and a card count.
 */
package com.pelsavio;

public class ItemManagerData {

    public int excludeWordIndex;
    public int excludeAnimalIndex;
    public int[] wordCounts;
    public int[] animalCounts;
    public int cardCount;

    public ItemManagerData(){
        // -1 lies outside every valid index of the count arrays.
        excludeWordIndex = -1;
        excludeAnimalIndex = -1;
        wordCounts = new int[26];
        animalCounts = new int[30];
    }
}
