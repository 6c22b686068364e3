import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

/**
 * Drives Adventure as the host does: parameters through a stub, init(), start(), each line typed
 * into the text field and sent with Enter, and the answer read back from the text area.
 */
class Game {
    final Adventure adventure = new Adventure();
    final Map<String, String> params = new HashMap<>();
    Thread thread;

    Game() {
        this("Monospaced", "14");
    }

    Game(String fontname, String fontsize) {
        params.put("fontname", fontname);
        params.put("fontsize", fontsize);
        adventure.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return null; }
            public URL getCodeBase() { return null; }
            public String getParameter(String name) { return params.get(name); }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) { }
        });
        adventure.init();
    }

    /** Starts the game thread and returns the text shown up to the first prompt. */
    String start() {
        adventure.start();
        String intro = answer(0);
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().equals("Adventure") && e.getMethodName().equals("run")) {
                    thread = t;
                }
            }
        }
        return intro;
    }

    TextArea area() { return adventure.ta; }

    TextField field() { return adventure.tf; }

    /** Types the line, presses Enter and returns what comes back, up to the next prompt. */
    String type(String line) {
        int before = area().getText().length();
        field().setText(line);
        field().dispatchEvent(new ActionEvent(field(), ActionEvent.ACTION_PERFORMED, line));
        return answer(before);
    }

    /** Types each line in turn and returns all that comes back. */
    String play(String... lines) {
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            sb.append(type(line));
        }
        return sb.toString();
    }

    /** Waits until the game asks for input again, with ">" or with a "?" question. */
    String answer(int before) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            String text = area().getText();
            if (text.length() > before && (text.endsWith(">") || text.endsWith("?"))) {
                return text.substring(before);
            }
            LockSupport.parkNanos(5_000_000L);
        }
        throw new AssertionError("no prompt after: " + area().getText().substring(before));
    }

    /** Stops the applet as the host does and waits for the game thread to end. */
    boolean stop() throws InterruptedException {
        adventure.stop();
        adventure.destroy();
        thread.join(5000);
        return !thread.isAlive();
    }
}
