// Part of the backend stand-in: online classroom and score pages endpoints.
package backend;

class ClassroomEndpoints {

    static void register(BackendServer backend) {
    }
}
