package com.eldatra.tokenization.tokenizers.test;

import com.eldatra.tokenization.impl.BasicTokenListSubsequenceMatcherTest;
import com.eldatra.tokenization.impl.BasicTokenListTest;
import com.eldatra.tokenization.impl.TokensTest;
import com.eldatra.tokenization.tokenizers.stalker.StalkerTokenizerTest;
import com.eldatra.tokenization.utils.TokenizationUtilsTest;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.swingui.TestRunner;

/**
 * Test testing classes.
 *
 * To add a new test to this suite, call suite.addTestSuite when creating this one.
 */
public class TestTestSuite
{

    /**
     * The suite itself. Each test is added to the suite.
     */
    public static Test suite()
    {
        // create new suite
        TestSuite suite = new TestSuite( "Persistence Tests" );

        // Add further test classes to the suite here.
        suite.addTestSuite( PlainTextTokenizerTest.class );
        suite.addTestSuite( StalkerTokenizerTest.class );
        suite.addTestSuite( BasicTokenListSubsequenceMatcherTest.class );
        suite.addTestSuite( PlainTextRulesTest.class );
        suite.addTestSuite( ProgramsTest.class );
        suite.addTestSuite( TokenizationUtilsTest.class );
        suite.addTestSuite( BasicTokenListTest.class );
        suite.addTestSuite( TokensTest.class );

        return suite;
    }


    /** Main entry point to run with the Swing test runner. */
    public static void main( String[] args )
    {
        // This runs only PlainTextTokenizerTest, not the suite built above.
        TestRunner.run( PlainTextTokenizerTest.class );
    }

}

// end of default suite
