package com.zaltazo.synapptico.GameEngine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/** Rules of games 4-10 that need no app around them (a plain JUnit timeout stops a hang). */
public class GamesARulesTest {

    /** At the top difficulties a pig holding one coin still gets two distinct wrong counts. */
    @Test(timeout = 20000)
    public void piggyBankDistractorsForOneCoin() {
        PiggyBankGameEngine e = new PiggyBankGameEngine();
        e.mDifficulty = 20;
        ArrayList<Integer> numbers = new ArrayList<>(Arrays.asList(1));
        numbers.add(e.getNewResultValue(numbers, 1));
        numbers.add(e.getNewResultValue(numbers, 1));
        assertEquals(3, new HashSet<>(numbers).size());
    }
}
