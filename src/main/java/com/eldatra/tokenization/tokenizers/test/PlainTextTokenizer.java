/*
 * Splits plain text on whitespace into tokens and converts matcher lists to and from a
 * space-separated text form. tokenize classifies each piece with
 * PlainTextToken.getMostSpecificType, drops whitespace, and hands the rest with their offsets to
 * the given factory. parseMatchers reads literal words, backslash escapes, \TYPE codes and names
 * from the external-matcher registry. matchersToString writes the same notation back, and
 * isMoreGeneral ranks text matchers and type matchers.
 */
package com.eldatra.tokenization.tokenizers.test;

import com.eldatra.common.error.FetchRuntimeException;
import com.eldatra.common.util.javax.Files;
import com.eldatra.common.util.javax.Throwables;
import com.eldatra.tokenization.api.Matcher;
import com.eldatra.tokenization.api.TokenFactory;
import com.eldatra.tokenization.api.TokenList;
import com.eldatra.tokenization.api.TokenMatcher;
import com.eldatra.tokenization.api.Tokenizer;
import com.eldatra.tokenization.impl.BasicTokenList;
import com.eldatra.tokenization.impl.TextMatcher;
import com.eldatra.tokenization.utils.MatcherRegistry;
import com.eldatra.tokenization.utils.TokenizationUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.lang.StringUtils;

public class PlainTextTokenizer implements Tokenizer {

  public static final String BACK_SLASH="\\";

  /**
   * Named matchers that parseMatchers reaches as a backslash followed by their name;
   * matchersToString uses the same registry for the reverse lookup.
   */
  private MatcherRegistry m_externalMatchers;


  /** Class constructor. */
  public PlainTextTokenizer() {
    // The escape letters and TYPE are reserved up front because parseMatchers and matchersToString
    // give them their own meaning.
    m_externalMatchers=new MatcherRegistry();
    m_externalMatchers.reserve(BACK_SLASH); // backslash
    m_externalMatchers.reserve("s");        // escaped backslash, translated by parseMatchers()
    m_externalMatchers.reserve("_");        // space
    m_externalMatchers.reserve("n");        // new line
    m_externalMatchers.reserve("r");        // return
    m_externalMatchers.reserve("t");        // tab
    m_externalMatchers.reserve("TYPE");
  }


  public TokenList tokenize(String text, TokenFactory tokenFactory) {
    System.out.println("PlainTextTokenizer.tokenize called - ");

    // The list holds whatever the factory makes, Strings from a StringFactory included.
    List tokens=new ArrayList();
    int position = 0;

    // Returning the delimiters makes each whitespace character its own token, so position counts
    // every character and stays the true offset in text.
    StringTokenizer st = new StringTokenizer(text," \t\n\r\f",true);
    while (st.hasMoreTokens()) {
      String token = st.nextToken();
      int type=PlainTextToken.getMostSpecificType(token);
      // Whitespace is dropped, but its length still advances position; for "ab 12" the tokens are
      // "ab" at 0 and "12" at 3.
      if (type != PlainTextTokenTypes.TYPE_WHITESPACE) {
        tokens.add(tokenFactory.createToken(token,type,
                position));
      }
      position += token.length();
    }

    System.out.println("PlainTextTokenizer.tokenize - returning");

    return new BasicTokenList(tokens);
  }


  public String getId() {
    return "Plain";
  }


  public String getDisplayName() {
    return "Plain Text";
  }


  public String getDescription() {
    return "Tokenizer used to parse plain text pages.";
  }


  public String getVersionString() {
    return getId()+": 1.0.0";
  }


  /**
   * Makes m available to parseMatchers under the written form backslash followed by s.
   */
  public void registerMatcher(String s, Matcher m) {
    m_externalMatchers.register(s,m);
  }


  public List parseMatchers(String text) {
    List matchers=new ArrayList();
    // StringUtils.split merges runs of spaces and skips empty pieces, so a literal space inside a
    // word must be written as \_.
    String[] matcherStrings=StringUtils.split(text," ");

    for(int i=0;i<matcherStrings.length;i++) {
      String matcherString=matcherStrings[i];
      Matcher matcher=null;

      if (matcherString.indexOf(BACK_SLASH)==-1) {
        // no \'s, just a basic match
        matcher=new TextMatcher(matcherString,true);
      } else if (matcherString.startsWith(BACK_SLASH)) {
        // if starts with \, then check to see if it is an external matcher
        if (matcherString.startsWith("\\TYPE")) {
          // "\TYPE" is five characters long, so the rest must be an integer kind: "\TYPE3" gives
          // kind 3, and anything else throws NumberFormatException.
          int kind=Integer.parseInt(matcherString.substring(5));
          matcher=PlainTextTypeMatcher.newInstance(kind);
        } else {
          // Looks up the name after the backslash; a miss leaves matcher null, and the word is
          // then decoded as escapes below.
          matcher=m_externalMatchers.get(matcherString.substring(1));
        }
      }

      // Reached for a word that has a backslash after its first character, or for a registry miss.
      if (matcher == null) {
        // matcher is still null - parse the rules
        StringBuffer sb = new StringBuffer();

        // Each piece after a backslash starts with its escape letter, and the rest of the piece is
        // literal; "a\_b" splits into "a" and "_b", giving "a b".
        String[] subStrings=StringUtils.split(matcherString,BACK_SLASH);
        for (int j=0;j<subStrings.length;j++) {
          if (j==0 && !matcherString.startsWith(BACK_SLASH)) {
            // text before the first escape is taken literally
            sb.append(subStrings[j]);
            continue;
          }
          char firstChar=subStrings[j].charAt(0);
          switch(firstChar) {
            case 's':
              sb.append(BACK_SLASH);
              sb.append(subStrings[j].substring(1)); // rest of string
              break;
            case '_':
              // FIXME: should do this in a generic character escape parser
              sb.append(' ');
              sb.append(subStrings[j].substring(1)); // rest of string
              break;
            case 'n':
              sb.append('\n');
              sb.append(subStrings[j].substring(1)); // rest of string
              break;
            case 'r':
              sb.append('\r');
              sb.append(subStrings[j].substring(1)); // rest of string
              break;
            case 't':
              sb.append('\t');
              sb.append(subStrings[j].substring(1)); // rest of string
              break;
            default:
              throw new FetchRuntimeException(
                  "Unknown rule content '\\"+firstChar+"'.");
          }
        }
        // Decoded text always becomes a case-sensitive TextMatcher.
        matcher=new TextMatcher(sb.toString(),true);
      }

      matchers.add(matcher);
    }

    return matchers;
  }


  /**
   * Reverses parseMatchers, writing one encoded word per matcher and joining the words with single
   * spaces.
   */
  public String matchersToString(List matchers) {
    List matcherStrings=new ArrayList();
    for (Iterator i=matchers.iterator();i.hasNext();) {
      Matcher matcher=(Matcher)i.next();

      if (matcher instanceof TextMatcher) {
        String text=((TextMatcher)matcher).getText();

        // replace special chars with backslash escapes;
        // the backslash itself goes first so later escapes are not re-escaped
        text=StringUtils.replace(text,BACK_SLASH,BACK_SLASH+"s");
        text=StringUtils.replace(text," ",BACK_SLASH+"_");
        text=StringUtils.replace(text,"\n",BACK_SLASH+"n");
        text=StringUtils.replace(text,"\r",BACK_SLASH+"r");
        text=StringUtils.replace(text,"\t",BACK_SLASH+"t");

        // For example, the text "a b" followed by a tab is written as "a\_b\t".
        matcherStrings.add(text);
      } else if (matcher instanceof PlainTextTypeMatcher) {
        String kind=String.valueOf(((PlainTextTypeMatcher)matcher).getKind());
        // Type matchers are written as \TYPE followed by the decimal kind, which parseMatchers
        // reads back.
        matcherStrings.add(BACK_SLASH+"TYPE"+kind);
      } else {
        // Any other matcher must have been registered; its name is written after a backslash.
        String s=m_externalMatchers.getString(matcher);
        if (s==null) {
          throw new FetchRuntimeException("Unknown matcher class: '"+
              matcher.getClass()+"'.");
        } else {
          matcherStrings.add(BACK_SLASH+s);
        }
      }
    }
    return StringUtils.join(matcherStrings.iterator()," ");
  }


  /**
   * A text matcher and a type matcher are never more general than one another.
   */
  public boolean isMoreGeneral(TokenMatcher a, TokenMatcher b) {

    if (a instanceof TextMatcher) {
      TextMatcher a1 = (TextMatcher)a;
      if (b instanceof TextMatcher) {
        TextMatcher b1 = (TextMatcher)b;
        // A text matcher is more general only when it is the case-insensitive form of a
        // case-sensitive matcher with the same letters, for example "abc" ignoring case over "ABC"
        // with case.
        return (!a1.isCaseSensitive()) &&
                b1.isCaseSensitive()  &&
                a1.getText().equalsIgnoreCase(b1.getText());
      }
      if (b instanceof PlainTextTypeMatcher) {
        return false;
      }
    } else if (a instanceof PlainTextTypeMatcher) {
      PlainTextTypeMatcher a1 = (PlainTextTypeMatcher)a;
      if (b instanceof TextMatcher) {
        return false;
      }
      if (b instanceof PlainTextTypeMatcher) {
        PlainTextTypeMatcher b1 = (PlainTextTypeMatcher)b;
        return a1.isMoreGeneral(b1);
      }
    } else {
      // A class that is neither kind prints the current stack trace to standard error before
      // failing with an Error.
      System.err.println(Throwables.getCurrentStackTraceAsString());
      throw new Error("PlainTextTokenizer.unhandled class: "+a.getClass());
    }

    // Reached when a is a handled kind but b is not.
    System.err.println(Throwables.getCurrentStackTraceAsString());
    throw new Error("PlainTextTokenizer.unhandled class: "+b.getClass());
  }


  public static void main(String[] args) throws Exception {
    // Looks up the tokenizer and factory registered as "Plain" and reads the file named by the
    // first argument. It prints one token per line only when that file is the sole argument, and
    // it casts each token to PlainTextToken.
    Tokenizer t=TokenizationUtils.getTokenizer("Plain");
    TokenFactory tf=TokenizationUtils.getTokenFactory("Plain");
    TokenList tl = t.tokenize(Files.contentsAsString(args[0]),tf);

    if (args.length==1) {
      for(Iterator it=tl.iterator();it.hasNext(); ) {
        PlainTextToken tkn=(PlainTextToken)it.next();
        System.out.println(tkn.toString());
      }
    }
  }
}
