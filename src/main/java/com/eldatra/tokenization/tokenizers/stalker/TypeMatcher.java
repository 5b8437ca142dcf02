/*
 * Decides whether a StalkerToken belongs to one of fourteen registered token classes, such as any
 * token, letters only, an HTML tag, or the first or last token with or without markup. The static
 * table theWildcards registers each class kind with a one-character text code and the list of
 * kinds more general than it. A TypeMatcher holds only a kind and reads its text and that list
 * from the table. getMatching tries every registered kind against a token and collects the
 * matchers that accept it, and isMoreGeneral compares two matchers through the table's lists.
 */
package com.eldatra.tokenization.tokenizers.stalker;

import com.eldatra.tokenization.api.MatchableToken;
import com.eldatra.tokenization.api.TokenList;
import com.eldatra.tokenization.api.TokenMatcher;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Matches based on the type of the token.
 */
public class TypeMatcher implements TokenMatcher {

  /**
   * The wildcard kind this matcher tests for; it alone decides matching, hashing and equality.
   */
  private int m_kind;

  /**
   * Kind numbers double as indices into the Wildcards array, so each must stay within 0 to
   * MAX_TOKEN_KIND.
   */
  public static final int ANY              =  1;
  public static final int PUNCTUATION_SIGN =  2;
  public static final int HTML_TAG         =  3;
  public static final int ALPHANUM         =  4;
  public static final int NUMBER           =  5;
  public static final int ALPHA            =  6;
  public static final int ALL_LOWER_CASE   =  7;
  public static final int ALL_CAPS         =  8;
  public static final int INITIAL_CAP_ALPHA=  9;

  public static final int ALPHANUMSIGN     = 10;
  public static final int FIRST_HTML_MARKUP= 14;
  public static final int LAST_HTML_MARKUP = 15;
  public static final int FIRST_NON_HTML   = 16;
  public static final int LAST_NON_HTML    = 17;
  /**
   * Sizes the table: the array gets MAX_TOKEN_KIND + 1 = 18 slots, so 17 is the highest kind that
   * put accepts.
   */
  public static final int MAX_TOKEN_KIND   = 17;


  /**
   * Each entry gives a kind, its unique text code, and the kinds more general than it, ending in
   * ANY; put rejects a repeated kind or code, so a mistake here fails class initialization.
   */
  public static final Wildcards theWildcards = new Wildcards(MAX_TOKEN_KIND)
                                        .put(ALL_CAPS        , "u", new int[] { ALPHA, ALPHANUM, ALPHANUMSIGN, ANY })
                                        .put(ALL_LOWER_CASE  , "l", new int[] { ALPHA, ALPHANUM, ALPHANUMSIGN, ANY })
                                        .put(ALPHA           , "a", new int[] { ALPHANUM, ALPHANUMSIGN, ANY })
                                        .put(ALPHANUM        , "w", new int[] { ALPHANUMSIGN, ANY })
                                        .put(ALPHANUMSIGN    , "@", new int[] { ANY })
                                        .put(ANY             , ".", new int[] { })
                                        .put(FIRST_HTML_MARKUP,"[", new int[] {HTML_TAG,ALPHANUMSIGN,ANY})
                                        .put(FIRST_NON_HTML  ,"1", new int[] { ALPHANUMSIGN, ANY })
                                        .put(HTML_TAG        , "<", new int[] { ALPHANUMSIGN, ANY})
                                        .put(INITIAL_CAP_ALPHA,"c", new int[] { ALPHA, ALPHANUM, ALPHANUMSIGN, ANY })
                                        .put(LAST_HTML_MARKUP, "]", new int[] { ANY })
                                        .put(LAST_NON_HTML   , "9", new int[] { ALPHANUMSIGN, ANY })
                                        .put(NUMBER          , "d", new int[] { ALPHANUM, ALPHANUMSIGN, ANY })
                                        .put(PUNCTUATION_SIGN, "+", new int[] { ALPHANUMSIGN, ANY });


  /** Class constructor. */
  public TypeMatcher(Wildcard wildcard) {
    // Only the kind is kept; getText and isMoreGeneral look the kind up in theWildcards later, so
    // they need it to be registered there.
    m_kind=wildcard.getKind();
  }


  public boolean matches(MatchableToken token) {
    // A token that is not a StalkerToken throws ClassCastException here.
    StalkerToken stToken = (StalkerToken)token;

    switch(m_kind) {
      case ANY: return true;

      case ALL_CAPS:
        return (stToken.isType(StalkerTokenTypes.TYPE_ALLUPPER));

      case ALL_LOWER_CASE:
        return (stToken.isType(StalkerTokenTypes.TYPE_ALPHA));

      case ALPHA:
        // A token counts as alphabetic in any of its three letter forms: all upper, first upper,
        // or plain alpha.
        return (stToken.isType(StalkerTokenTypes.TYPE_ALLUPPER) ||
                stToken.isType(StalkerTokenTypes.TYPE_FIRSTUPPER) ||
                stToken.isType(StalkerTokenTypes.TYPE_ALPHA));

      case ALPHANUM:
        // Widens ALPHA with digit tokens and mixed letter-and-digit tokens.
        return (stToken.isType(StalkerTokenTypes.TYPE_DIGITS) ||
                stToken.isType(StalkerTokenTypes.TYPE_ALLUPPER) ||
                stToken.isType(StalkerTokenTypes.TYPE_FIRSTUPPER) ||
                stToken.isType(StalkerTokenTypes.TYPE_ALPHA) ||
                stToken.isType(StalkerTokenTypes.TYPE_ALNUM));


      case ALPHANUMSIGN:
        // Widens ALPHANUM by also accepting sign tokens.
        return (stToken.isType(StalkerTokenTypes.TYPE_DIGITS) ||
                stToken.isType(StalkerTokenTypes.TYPE_ALLUPPER) ||
                stToken.isType(StalkerTokenTypes.TYPE_FIRSTUPPER) ||
                stToken.isType(StalkerTokenTypes.TYPE_ALPHA) ||
                stToken.isType(StalkerTokenTypes.TYPE_ALNUM) ||
                stToken.isType(StalkerTokenTypes.TYPE_SIGN));

      // Differs from FIRST_NON_HTML only in requiring FLAG_MARKUP to be set. The two LAST_ cases
      // follow the same rule.
      case FIRST_HTML_MARKUP:
       return stToken.hasFlag(StalkerTokenTypes.FLAG_FIRST) &&
             stToken.hasFlag(StalkerTokenTypes.FLAG_MARKUP);

      case LAST_HTML_MARKUP:
       return stToken.hasFlag(StalkerTokenTypes.FLAG_LAST) &&
             stToken.hasFlag(StalkerTokenTypes.FLAG_MARKUP);

      case FIRST_NON_HTML:
       return stToken.hasFlag(StalkerTokenTypes.FLAG_FIRST) &&
            !stToken.hasFlag(StalkerTokenTypes.FLAG_MARKUP);

      case HTML_TAG:
        return stToken.isType(StalkerTokenTypes.TYPE_HTMLTAG);

      case INITIAL_CAP_ALPHA:
        return stToken.isType(StalkerTokenTypes.TYPE_FIRSTUPPER);

      case LAST_NON_HTML:
       return stToken.hasFlag(StalkerTokenTypes.FLAG_LAST) &&
             !stToken.hasFlag(StalkerTokenTypes.FLAG_MARKUP);

      case NUMBER:
        return stToken.isType(StalkerTokenTypes.TYPE_DIGITS);

      case PUNCTUATION_SIGN:
        return stToken.isType(StalkerTokenTypes.TYPE_SIGN);

      default:
        // Reached only for a kind with no case above; each kind registered in theWildcards has a
        // case.
        throw new Error("bad type: "+m_kind);
    }
  }


  /**
   * Builds a fresh matcher for each registered wildcard and keeps those that accept the token;
   * because equality is by kind, the set holds each kind at most once. A TYPE_DIGITS token, for
   * example, yields NUMBER, ALPHANUM, ALPHANUMSIGN and ANY, plus any other kind whose test it also
   * passes.
   */
  public static Collection getMatching(StalkerToken token) {
    Set matchers=new HashSet();
    for(Iterator it=theWildcards.getAll().iterator();it.hasNext();) {
      Wildcard wc=(Wildcard)it.next();
      TypeMatcher m = new TypeMatcher(wc);
      if (m.matches(token)) {
        matchers.add(m);
      }
    }
    return matchers;
  }


  /** deprecated */
  public int match(TokenList tokenList, int position, int left, int right) {
    throw new Error("deprecated");
  }


  /** deprecated */
  public boolean isWildcard() {
    throw new Error("deprecated");
  }


  /** deprecated */
  public StringBuffer appendToStringBuffer(StringBuffer sb) {
    throw new Error("deprecated");
  }


  public String getText() {
    // Returns the one-character code from the table, such as "w" for ALPHANUM.
    return theWildcards.get(m_kind).getText();
  }


  public int getKind() {
    return m_kind;
  }


  public String toString() {
    return "wc: "+getText();
  }


  /**
   * True when this matcher's kind is listed in b's order, meaning this kind is more general than
   * b's. For a = ANY and b = ALPHA, ALPHA's order {ALPHANUM, ALPHANUMSIGN, ANY} contains ANY, so
   * the result is true. The reverse is false because ANY's order is empty, and no order lists its
   * own kind, so a matcher is never more general than itself.
   */
  public boolean isMoreGeneral(TypeMatcher b) {
    Wildcard aWc=theWildcards.get(m_kind);
    Wildcard bWc=theWildcards.get(b.m_kind);
    int[] order = bWc.getOrder();
    for (int i = 0; i < order.length; i++) {
      if (order[i]==aWc.getKind()) return true;
    }
    return false;
  }


  /**
   * Hash and equality use only the kind, which lets getMatching drop duplicate kinds in its
   * HashSet.
   */
  public int hashCode() {
    return m_kind;
  }


  public boolean equals(Object o) {
    if (!(o instanceof TypeMatcher)) {
      return false;
    }
    return m_kind==((TypeMatcher)o).m_kind;
  }


  /**
   * One table entry: a kind, its text code, and the more general kinds listed from the nearest up
   * to ANY.
   */
  public static class Wildcard {
    private int m_kind;
    private String m_text;
    private int[] m_order;


    public Wildcard(int kind, String text, int[] order) {
      m_kind=kind;
      m_text=text;
      // The array is stored as given, not copied, so callers of getOrder share it with the table.
      m_order=order;
    }


    public int getKind() { return m_kind; }
    public String getText() { return m_text; }
    public int[] getOrder() { return m_order; }


    public String toString() {
      return "wc:"+getKind()+" "+getText();
    }
  }



  /**
   * Registry that holds each wildcard twice, by kind in an array and by text code in a map; put
   * fills both together.
   */
  public static class Wildcards {
    private Wildcard[] m_wildcards;
    private HashMap m_index;


    public Wildcards(int maxWildcardKind) {
      m_wildcards=new Wildcard[maxWildcardKind+1];
      m_index=new HashMap();
    }


    /**
     * Checks the range, then a free kind slot, then an unused text, and stores the entry in both
     * indexes only after all three pass, so a failed put leaves the table unchanged. Returning
     * this lets the entries be chained.
     */
    public Wildcards put(int kind, String text, int[] order) {
      if (!isValidKind(kind)) {
        throw new Error("kind="+kind+". Out of range.");
      }
      if (m_wildcards[kind] != null) {
        throw new Error("kind="+kind+" was already assigned a value="+m_wildcards[kind]);
      }
      if (m_index.containsKey(text)) {
        throw new Error("text="+text+" was already assigned a value.");
      }
      m_wildcards[kind] = new Wildcard(kind,text,order);
      m_index.put(text,m_wildcards[kind]);
      return this;
    }


    /**
     * An in-range kind that was never put returns null.
     */
    public Wildcard get(int kind) {
      // throws if kind is out of range
      return m_wildcards[kind];
    }


    /**
     * Returns null for an unknown text code.
     */
    public Wildcard get(String text) {
      return (Wildcard) m_index.get(text);
    }


    private boolean isValidKind(int kind) {
      // The bounds come from the array, so valid kinds run from 0 to maxWildcardKind inclusive.
      return kind >= 0 && kind < m_wildcards.length;
    }


    public boolean contains(int kind) {
      return (isValidKind(kind)) && (m_wildcards[kind] != null);
    }


    public Collection getAll() {
      // A live view of the map's values, one per put, in no fixed order.
      return m_index.values();
    }
  }


}
