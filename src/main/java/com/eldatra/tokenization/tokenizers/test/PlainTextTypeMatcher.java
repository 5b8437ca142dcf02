/*
 * Matches a plain-text token when the token's type equals this matcher's kind or lies under it in
 * PlainTextToken's type ranking. getMatching builds one matcher for each type a token belongs to,
 * and isMoreGeneral orders two matchers by that same ranking.
 */
package com.eldatra.tokenization.tokenizers.test;

import com.eldatra.common.error.FetchRuntimeException;
import com.eldatra.tokenization.api.MatchableToken;
import com.eldatra.tokenization.api.TokenMatcher;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class PlainTextTypeMatcher implements TokenMatcher {
  private int m_kind;


  public static PlainTextTypeMatcher newInstance(int kind) {
    return new PlainTextTypeMatcher(kind);
  }


  private PlainTextTypeMatcher(int kind) {
    m_kind=kind;
  }


  public int getKind() { return m_kind; }


  public boolean matches(MatchableToken token) {
    // A matcher for ALNUM accepts DIGITS, ALPHA and ALNUM tokens; the cast fails for any other
    // token class.
    return ((PlainTextToken)token).isKindOf(m_kind);
  }


  public static Collection getMatching(PlainTextToken token) {
    Set matchers=new HashSet();
    int[] types=PlainTextToken.getMatchingTypeMostSpecificFirst(token.getType());

    for (int i=0;i<types.length;i++) {
      matchers.add(newInstance(types[i]));
    }

    return matchers;
  }


  public boolean isMoreGeneral(PlainTextTypeMatcher b) {
    // true if b's kind is a strict sub-kind of this kind
    switch (m_kind) {
       // ANY is above every other kind but not above itself.
       case PlainTextTokenTypes.TYPE_ANY: return (b.m_kind != PlainTextTokenTypes.TYPE_ANY);
       case PlainTextTokenTypes.TYPE_ALNUM:
         switch (b.m_kind) {
           case PlainTextTokenTypes.TYPE_DIGITS:
           case PlainTextTokenTypes.TYPE_ALPHA:
             return true;
            default:
              return false;
          }
       case PlainTextTokenTypes.TYPE_DIGITS:
       case PlainTextTokenTypes.TYPE_ALPHA:
       case PlainTextTokenTypes.TYPE_WHITESPACE:
         return false;
       default: throw new FetchRuntimeException("Unknown kind: '"+m_kind+"'.");
     }
  }


  public int hashCode() {
    return m_kind;
  }


  public boolean equals(Object o) {
    if (!(o instanceof PlainTextTypeMatcher)) {
      return false;
    }
    return m_kind==((PlainTextTypeMatcher)o).m_kind;
  }
}
