/*
 * Pairs a compiled libGDX ShaderProgram with the name it was loaded under, and holds the GLSL
 * sources for every name load accepts. load picks a vertex and a fragment source by name and
 * compiles a new program on each call. It throws rather than return a program that failed to
 * compile. Every fragment source starts with PRECISION, so all of them declare the varyings and
 * the u_texture sampler that both vertex sources feed.
 */
package com.braviria;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * A named shader. The sources below are the ones Batch.getShader compiles by name: texture (plain
 * tinted quads), text_outline (outlined glyphs: red holds the fill, alpha fill plus border),
 * text_shadow (the glyphs moved by u_offsetXY in clip space and painted u_effectColor),
 * spine_default (skeletons) and grayed_mvp (the disabled look: tinted, then grey).
 */
public class NamedShader {
    public final ShaderProgram shader;
    public final String name;

    public NamedShader(ShaderProgram shader, String name) {
        this.shader = shader;
        this.name = name;
    }

    /**
     * Shares the other's ShaderProgram object; nothing is compiled again.
     */
    public NamedShader(NamedShader other) {
        this(other.shader, other.name);
    }

    /**
     * Only binding is forwarded; uniforms are set through shader directly.
     */
    public void bind() {
        shader.bind();
    }

    static final String VERTEX = "attribute vec4 a_position;\n"
            + "attribute vec4 a_color;\n"
            + "attribute vec2 a_texCoord0;\n"
            + "uniform mat4 u_projTrans;\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "void main() {\n"
            + "  v_color = a_color;\n"
            + "  v_color.a = v_color.a * (255.0/254.0);\n"
            + "  v_texCoords = a_texCoord0;\n"
            + "  gl_Position = u_projTrans * a_position;\n"
            + "}\n";

    /**
     * Same as VERTEX, but shifts the output position. Multiplying the offset by w keeps it
     * constant in normalized device coordinates after the divide by w.
     */
    static final String SHADOW_VERTEX = "attribute vec4 a_position;\n"
            + "attribute vec4 a_color;\n"
            + "attribute vec2 a_texCoord0;\n"
            + "uniform mat4 u_projTrans;\n"
            + "uniform vec2 u_offsetXY;\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "void main() {\n"
            + "  v_color = a_color;\n"
            + "  v_color.a = v_color.a * (255.0/254.0);\n"
            + "  v_texCoords = a_texCoord0;\n"
            + "  gl_Position = u_projTrans * a_position;\n"
            + "  gl_Position.xy += u_offsetXY * gl_Position.w;\n"
            + "}\n";

    /**
     * The precision line is emitted only on GL ES, where fragment shaders must declare one.
     */
    static final String PRECISION = "#ifdef GL_ES\nprecision mediump float;\n#endif\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "uniform sampler2D u_texture;\n";

    static final String TEXTURE_FRAGMENT = PRECISION
            + "void main() {\n"
            + "  gl_FragColor = v_color * texture2D(u_texture, v_texCoords);\n"
            + "}\n";

    /**
     * The glyph's red over its alpha gives the fill share of a pixel. E.g. r 0.3 with a 0.6 gives
     * 0.5, an even mix of text and effect colour. Pixels with zero alpha skip the division and
     * count as pure border.
     */
    static final String OUTLINE_FRAGMENT = PRECISION
            + "uniform vec4 u_textColor;\n"
            + "uniform vec4 u_effectColor;\n"
            + "void main() {\n"
            + "  vec4 t = texture2D(u_texture, v_texCoords);\n"
            + "  float fill = t.a > 0.0 ? clamp(t.r / t.a, 0.0, 1.0) : 0.0;\n"
            + "  vec3 c = mix(u_effectColor.rgb, u_textColor.rgb, fill);\n"
            + "  gl_FragColor = vec4(c, t.a * v_color.a);\n"
            + "}\n";

    /**
     * Only the texture's alpha is used, so the shadow takes its colour wholly from u_effectColor.
     */
    static final String SHADOW_FRAGMENT = PRECISION
            + "uniform vec4 u_effectColor;\n"
            + "void main() {\n"
            + "  float a = texture2D(u_texture, v_texCoords).a;\n"
            + "  gl_FragColor = vec4(u_effectColor.rgb, u_effectColor.a * a * v_color.a);\n"
            + "}\n";

    /**
     * The tint is applied before the weighted greying, and alpha passes through unchanged.
     */
    static final String GRAYED_FRAGMENT = PRECISION
            + "void main() {\n"
            + "  vec4 c = v_color * texture2D(u_texture, v_texCoords);\n"
            + "  float g = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
            + "  gl_FragColor = vec4(g, g, g, c.a);\n"
            + "}\n";

    /** Compiles the named shader; an unknown name or a compile error throws. */
    static NamedShader load(String name) {
        String vertex = VERTEX, fragment;
        switch (name) {
            case "texture":
            // Skeletons use the plain textured fragment shader, the same as texture.
            case "spine_default":
                fragment = TEXTURE_FRAGMENT;
                break;
            case "text_outline":
                fragment = OUTLINE_FRAGMENT;
                break;
            case "text_shadow":
                vertex = SHADOW_VERTEX;
                fragment = SHADOW_FRAGMENT;
                break;
            case "grayed_mvp":
                fragment = GRAYED_FRAGMENT;
                break;
            default:
                throw new FuiException("unknown shader: " + name);
        }
        ShaderProgram shader = new ShaderProgram(vertex, fragment);
        // A failed compile throws with the driver's log instead of returning an unusable program.
        if (!shader.isCompiled()) {
            throw new GdxRuntimeException("shader " + name + ": " + shader.getLog());
        }
        return new NamedShader(shader, name);
    }
}
