// Stand-in for Fabric Loader and NeoForge's FML: loads the mod with its mixins, applied by the real Mixin.
package launcher;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import net.fabricmc.api.ModInitializer;
import net.neoforged.fml.common.Mod;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.*;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.Annotations;

public final class Launcher extends ClassLoader {
    private static final List<String> GAME = List.of("net.minecraft.", "software.bernie.", "net.milalia.", "crittersandcompanions.");
    private static IMixinTransformer transformer;

    public Launcher(ClassLoader parent) {
        super(parent);
    }

    public static void main(String[] args) throws Exception {
        getSystemClassLoader().loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    @Override
    protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        Class<?> loaded = findLoadedClass(name);
        if (loaded != null || GAME.stream().noneMatch(name::startsWith)) {
            return loaded != null ? loaded : super.loadClass(name, resolve);
        }
        if (transformer == null) {
            start(System.getProperty("loader"));
        }
        // No access wideners or access transformers are applied here, while both real loaders
        // apply those a mod declares.
        byte[] bytes = transformer.transformClassBytes(name, name, bytes(name));
        return defineClass(name, bytes, 0, bytes.length);
    }

    private void start(String loader) {
        try {
            boolean fabric = loader.equals("fabric");
            URL file = getResource(fabric ? "fabric.mod.json" : "META-INF/neoforge.mods.toml");
            String metadata = new String(file.openStream().readAllBytes());
            MixinBootstrap.init();
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT); // a single-player client runs both sides
            // Only the first config named is added, while both Fabric and NeoForge accept several
            // mixin configs per mod.
            Mixins.addConfiguration(value(metadata, fabric ? "mixins" : "config"));
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            if (fabric) {
                ((ModInitializer) loadClass(value(metadata, "main")).getConstructor().newInstance()).onInitialize();
                return;
            }
            String modId = value(metadata, "modId");
            for (Path path : (Iterable<Path>) Files.walk(Path.of(file.toURI().resolve("..")))::iterator) {
                ClassNode node = new ClassNode();
                if (path.toString().endsWith(".class")) {
                    new ClassReader(Files.readAllBytes(path)).accept(node, ClassReader.SKIP_CODE);
                }
                AnnotationNode mod = Annotations.getVisible(node, Mod.class);
                if (mod != null && modId.equals(Annotations.getValue(mod))) {
                    // A no-argument constructor is required here, while FML can also pass the
                    // mod's event bus, container or dist.
                    loadClass(node.name.replace('/', '.')).getConstructor().newInstance();
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(loader, e);
        }
    }

    private static String value(String metadata, String key) {
        Matcher matcher = Pattern.compile(key + "\"?\\s*[:=]\\s*\\[?\"([^\"]+)").matcher(metadata);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static byte[] bytes(String name) throws ClassNotFoundException {
        try (InputStream in = getSystemResourceAsStream(name.replace('.', '/') + ".class")) {
            return in.readAllBytes();
        } catch (Exception e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    // Mixin's service: classes and resources from the class path, global properties.
    public static final class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
        private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();

        private record Key(String name) implements IPropertyKey {
        }

        public void offer(IMixinInternal internal) {
            if (internal instanceof IMixinTransformerFactory factory) {
                transformer = factory.createTransformer();
            }
        }

        public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException {
            ClassNode node = new ClassNode();
            new ClassReader(bytes(name)).accept(node, readerFlags);
            return node;
        }

        public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException { return getClassNode(name, true, 0); }
        public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true, 0); }
        public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, getSystemClassLoader()); }
        public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
        public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }
        public InputStream getResourceAsStream(String name) { return getSystemResourceAsStream(name); }
        public URL[] getClassPath() { return new URL[0]; }
        public String getName() { return "Launcher"; }
        public boolean isValid() { return true; }
        public IClassProvider getClassProvider() { return this; }
        public IClassBytecodeProvider getBytecodeProvider() { return this; }
        public Collection<String> getPlatformAgents() { return List.of(); }
        public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
        public ITransformerProvider getTransformerProvider() { return null; }
        public IClassTracker getClassTracker() { return null; }
        public IMixinAuditTrail getAuditTrail() { return null; }
        public IPropertyKey resolveKey(String name) { return new Key(name); }
        public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) PROPERTIES.getOrDefault(key, defaultValue); }
        public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
        public String getPropertyString(IPropertyKey key, String defaultValue) { return Objects.toString(getProperty(key), defaultValue); }
    }
}
