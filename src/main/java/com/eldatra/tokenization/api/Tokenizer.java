package com.eldatra.tokenization.api;

import java.util.List;

/** <p>Formal interface for objects capable of tokenizing a supplied string.</p>
  */

public interface Tokenizer
{

    /** <p>Convert the supplied text into a tokens placed into
      *    a <code>TokenList</code>.</p>
      *
      * <p>The actual tokens composing the token list will be
      *    of whatever class the supplied token factory returns
      *    by its <code>createToken(String, int, int)</code>
      *    method.</p>
      *
      * @param text the raw text to be tokenized.
      * @param factory the factory that will be used to transform
      *        the individual tokens.
      *        
      * @return the non-<i>null</i> (but possibly empty) token list.
      */
    public TokenList tokenize(String text, TokenFactory factory);

    /** <p>Registers a matcher for use within an instantiated configuration.</p>
      *
      * @param type the 'type' of match that this matcher will perform.
      * @param matcher the matcher to be registered.  Must be an instance
      *        of an derived class from the <code>TokenMatcher</code> interface.
      *        
      * @throws UnsupportedOperationException this exception is raised if this
      *         tokenizer does not support externally registering matcher
      *         implementations.
      */
    public void registerMatcher(String type, Matcher matcher);

    /** <p>For tokenizer's supporting matcher definitions within
      *    analysis configurations, this method attempts to supply
      *    a list of the matchers 'embedded' within this specification.</p>
      * 
      * <p>The format of such specifications are dependent upon the actual
      *   implementation of the tokenizer.
      *
      * @param matcherSpecification the textually-represented matcher
      *        specification.
      *        
      * @return the list of matchers encoded within this specification.
      */
    public List parseMatchers(String matcherSpecification);
    
    /** <p>Takes a list of matchers are returns its textual (single-line,
      *    single string) representation.</p>
      *
      * @param matchers the matcher list to convert.
      *
      * @return the textual representation of this matcher list.
      */
    public String matchersToString(List matchers);
    
    /** <p>Compares two matchers to see which one 'matches' more than
      *    the other one.</p>
      *
      * @param first the first matcher to test.
      * @param second the second matcher to test.
      * @return <i>true</i> if the first matcher is 'more general' than
      *         the second.
      */
    public boolean isMoreGeneral(TokenMatcher first, TokenMatcher second);
    
    /**
     * <p>Provides an identifier for this tokenizer.</p>
     *
     * <p>Usually used by algorithms needing to identify
     *    this tokenizer or the rule-set it represents.</p>
     *
     * @return this tokenizer's unique identifier.
     */
    public String getId();

    /**
     * <p>Provides a name for this tokenizer suitable
     *    for display within a user interface.</p>
     */
    public String getDisplayName();

    /**
     * <p>Provides supplementary descriptive information
     *    regarding this tokenizer, suitable for use within
     *    a user interface.</p>
     */
    public String getDescription();

    /**
     * <p>Provides tokenizer version information to indicate
     *    possible compatibility issues with other tokenizers
     *    or databases created by other versions of the same
     *    tokenizer.</p>
     * 
     * @return this tokenizer's version identifier.
     */
    public String getVersionString();
}
