// Part of the backend stand-in: open classes, payment and music library endpoints.
package backend;

class PublicClassEndpoints {

    static void register(BackendServer backend) {
    }
}
