package unnamed;

import com.braviria.Handler;

/** The game's application handler, made at setup from AppConfig.handlerFactories. */
public class GameHandler implements Handler {
}
