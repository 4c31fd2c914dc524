package unnamed;

import com.braviria.Service;

/** The game's application service, made at setup from AppConfig.serviceFactories. */
public class GameService implements Service {
}
