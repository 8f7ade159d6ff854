package app;

import org.junit.rules.ExternalResource;

import server.BankServer;

/**
 * Test rule: the stand-in for the bank's server (stubs/server) answers at the configured serverUrl
 * while each test runs, and is stopped after it.
 */
public class BankServerRule extends ExternalResource {

    private BankServer server;

    @Override
    protected void before() throws Exception {
        server = BankServer.start();
    }

    @Override
    protected void after() {
        server.close();
    }
}
