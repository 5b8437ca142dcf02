/*
 * Checks the subsequence matcher by printing each match it finds and comparing the printed set.
 * The helper builds a driving list and a lookup list from space-separated text and runs the
 * matcher with a minimum length. It renders each match as its token list, then its driving
 * positions, then its lookup positions.
 */
package com.eldatra.tokenization.impl;

import com.eldatra.tokenization.utils.TokenizationUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;

import junit.framework.TestCase;

public class BasicTokenListSubsequenceMatcherTest extends TestCase {

  private Collection matches(String driving, String lookup, int minLength) {
    Collection matches=new BasicTokenListSubsequenceMatcher(
        (BasicTokenList)TokenizationUtils.buildTokenList(driving),
        (BasicTokenList)TokenizationUtils.buildTokenList(lookup),minLength).getMatches();
    // The TreeSet sorts the printed matches, so the asserted string does not depend on the order
    // in which getMatches hands them back.
    Collection found=new TreeSet();
    for (Iterator it=matches.iterator();it.hasNext();) {
      BasicTokenListSubsequenceMatcher.Match match=(BasicTokenListSubsequenceMatcher.Match)it.next();
      found.add(match.getList()+" "+match.getDrivingPositions()+" "+match.getLookupPositions());
    }
    return found;
  }

  /**
   * The match [a b] ends at lookup 3 while it grows to [a b c] at lookup 0.
   */
  public void testMatchEndsForSomeLookupPositions() {
    assertEquals("[a b [0] [3], a b c [0] [0]]",matches("a b c","a b c a b d",2).toString());
  }

  public void testSameSequenceFoundTwiceMergesPositions() {
    // "a b" occurs at driving positions 0 and 3 against lookup 0, and it comes back as one match
    // holding both driving positions.
    assertEquals("[a b [0, 3] [0]]",matches("a b x a b","a b",2).toString());
  }

  public void testMinimumLength() {
    // "a b" is also shared (driving 0, lookup 3), but its length of 2 is below the minimum of 3,
    // so only "b c d" is reported.
    assertEquals("[b c d [1] [0]]",matches("a b c d","b c d a b",3).toString());
  }

}
