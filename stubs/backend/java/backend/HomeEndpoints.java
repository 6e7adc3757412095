// Part of the backend stand-in: home page, schedule, lessons and messages endpoints.
package backend;

class HomeEndpoints {

    static void register(BackendServer backend) {
    }
}
