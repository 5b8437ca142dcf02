/*
 * Resolves tokenizer and token factory ids to instances, building each on first request and
 * caching it in static maps so later requests get the same object. The list of available tokenizer
 * ids drives both the XML description of tokenizers and the handing of a matcher to each
 * tokenizer. Both loops go through getTokenizer, so they also create any tokenizer not yet cached.
 * Token lists are built by a tokenization context fixed to the Stalker tokenizer, with the token
 * factory chosen by id and Basic as the default.
 */
package com.eldatra.tokenization.utils;

import com.eldatra.common.error.FetchRuntimeException;
import com.eldatra.other.dom.Nodes;
import com.eldatra.tokenization.api.Matcher;
import com.eldatra.tokenization.api.TokenFactory;
import com.eldatra.tokenization.api.TokenList;
import com.eldatra.tokenization.api.Tokenizer;
import com.eldatra.tokenization.impl.BasicTokenFactory;
import com.eldatra.tokenization.impl.EmbeddedTokenFactory;
import com.eldatra.tokenization.impl.TokenizationContext;
import com.eldatra.tokenization.tokenizers.stalker.StalkerTokenFactory;
import com.eldatra.tokenization.tokenizers.stalker.StalkerTokenizer;
import com.eldatra.tokenization.tokenizers.test.PlainTextTokenFactory;
import com.eldatra.tokenization.tokenizers.test.PlainTextTokenizer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TokenizationUtils { 

	
	public static final String ID_STALKER = "Stalker";
	public static final String ID_EMBEDDED = "Embedded";
	public static final String ID_BASIC = "Basic";
	public static final String ID_PLAIN = "Plain";
	
	private static Map tokenizerMap = new HashMap();
	private static Map tokenFactoryMap = new HashMap();
	private static List availableTokenizerIds;
	static {  
		// Only Stalker and Plain are listed. Basic and Embedded are token factory ids only, and
		// getTokenizer rejects them as unknown.
		String [] tokenizerIds = {ID_STALKER, ID_PLAIN };
		availableTokenizerIds = Arrays.asList(tokenizerIds);
	}
	

    public static List getAvailableTokenizerIds() {return availableTokenizerIds;}
    
    
    public static Tokenizer getTokenizer(String id) {
    	// A null id is rejected here, before it can reach the equals calls below.
    	if (id == null) {
    		throw new FetchRuntimeException("null tokenizer id: '" + id + "'.");
    	}
    	Tokenizer tokenizer = (Tokenizer) tokenizerMap.get(id);
    	// Cache miss: build the tokenizer for a known id and store it, so each id keeps one
    	// instance for the life of the class.
    	if (tokenizer == null) {
    		if (id.equals(ID_STALKER)) {
    			tokenizer = new StalkerTokenizer();
    		} else if (id.equals(ID_PLAIN)) {
    			tokenizer = new PlainTextTokenizer();
    		} else {
        		throw new FetchRuntimeException("Unknown tokenizer id: '" + id + "'.");
        	}
    		tokenizerMap.put(id, tokenizer);
    	}
    	return tokenizer;
    }
    
    public static TokenFactory getTokenFactory(String id) {
    	// There is no null check here, unlike getTokenizer. A null id misses the cache, and
    	// id.equals then throws NullPointerException.
    	TokenFactory tokenFactory = (TokenFactory) tokenFactoryMap.get(id);
    	if (tokenFactory == null) {
    		// Basic and Embedded come from their classes' getInstance, while Stalker and Plain
    		// factories are constructed here. In every case the result is cached under the id.
    		if (id.equals(ID_BASIC)) {
    			tokenFactory = BasicTokenFactory.getInstance();
    		} else if (id.equals(ID_EMBEDDED)) {
    			tokenFactory = EmbeddedTokenFactory.getInstance();
    		} else if (id.equals(ID_STALKER)) {
    			tokenFactory = new StalkerTokenFactory();
    		} else if (id.equals(ID_PLAIN)) {
    			tokenFactory = new PlainTextTokenFactory();
    		} else {
        		throw new FetchRuntimeException("Unknown tokenFactory id: '" + id + "'.");
        	}
    		tokenFactoryMap.put(id, tokenFactory);
    	}
    	
    	return tokenFactory;
    }
    
    
    public static String getAvailableTokenizersAsXmlString() {
    	Document xmlDoc = Nodes.newDocument();
    	Element rootNode = xmlDoc.createElement("tokenizers");
    	// Yields one tokenizer element per available id, in list order. Each carries an id
    	// attribute plus displayed_name and description children taken from the tokenizer.
    	Iterator iterator = getAvailableTokenizerIds().iterator();
    	while (iterator.hasNext()) {
    		String id = (String) iterator.next();
    		Tokenizer tokenizer = getTokenizer(id);
    		Element tokenizerNode = xmlDoc.createElement("tokenizer");
    		rootNode.appendChild(tokenizerNode);
    		tokenizerNode.setAttribute("id", id);
    		tokenizerNode.appendChild(Nodes.newElement(xmlDoc, "displayed_name", tokenizer.getDisplayName()));
    		tokenizerNode.appendChild(Nodes.newElement(xmlDoc, "description", tokenizer.getDescription()));
    	}
    	return Nodes.toString(rootNode, false, true);
    }
    
    
    /**
     * Names a single id, the same Stalker id that buildTokenList always passes to the context.
     */
    public static String getDefaultTokenizersAsString() {
    	return ID_STALKER;
    }
    
    public static void registerMatcherForAllAvailableTokenizers(String key, Matcher matcher) {
    	// The same matcher instance goes, under one key, to each tokenizer in list order. An
    	// exception from one tokenizer stops the loop, leaving earlier tokenizers already
    	// registered.
    	Iterator iterator = getAvailableTokenizerIds().iterator();
    	while (iterator.hasNext()) {
    		String id = (String) iterator.next();
    		Tokenizer tokenizer = getTokenizer(id);
    		tokenizer.registerMatcher(key, matcher);
    	}
  
    }

    public static TokenList buildTokenList(String text) {
    	// With no factory id given, the result is Stalker tokenization producing Basic tokens.
    	return buildTokenList(text, ID_BASIC);
    }
    
    
     /**
     * @param text the input to tokenize with the Stalker tokenizer
     * @param tokenFactoryId id of the token factory used to build the tokens
     * @return a newly constructed token list from the tokenized input
     */
    public static TokenList buildTokenList(String text, String tokenFactoryId) {
    	// The token factory id is passed through unchecked here, so any validation of it rests
    	// with the context.
    	TokenizationContext tokenizationContext = TokenizationContext.newInstance(ID_STALKER, tokenFactoryId);
    	return tokenizationContext.tokenize(text);
    }
   
	
	
}
