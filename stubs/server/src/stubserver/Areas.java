/*
 * Calls each area's register method, in a fixed order.
 */
package stubserver;

/** Every area's endpoints, registered when the server starts. */
class Areas {
    static void register(StubServer server) {
        Account.register(server);
        Roles.register(server);
        Profits.register(server);
        Patents.register(server);
        Trademarks.register(server);
        Copyright.register(server);
        Knowledge.register(server);
        Orders.register(server);
        Customers.register(server);
        Trade.register(server);
        Home.register(server);
        Me.register(server);
    }
}
