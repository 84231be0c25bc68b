package server;

// SHELL: its area's actions come with the issue that owns it.
class PackageActions {
	static void register(WebServiceStub stub) {
	}
}
