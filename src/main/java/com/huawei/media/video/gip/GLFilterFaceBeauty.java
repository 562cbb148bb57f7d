/*
 * Applies a skin-smoothing and brightening pass to an NV21 frame on the GPU. The fragment shader
 * blurs the luma plane with a weighted 25-tap kernel and extracts and sharpens the high-pass
 * detail. It blends the smoothed result back, then scales the change by how skin-like the
 * surrounding chroma is, and passes the chroma through unchanged. On the Java side,
 * onDrawerInitializing caches uniform locations, uploads the tuning uniforms and builds the
 * 256x256 chroma lookup texture once. process then hands the luma texture, the chroma texture and
 * that lookup texture to the inherited draw. setBeautyParams only stores values, which
 * onDrawerInitializing reads on its next run.
 */
package com.huawei.media.video.gip;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * Extends GLFilter with a fixed fragment shader. All tuning state lives in the level fields below
 * and is pushed into uniforms from onDrawerInitializing.
 */
public class GLFilterFaceBeauty extends GLFilter
{
    /**
     * The luma blur in main weights the centre 22, taps 0-11 by 1, taps 12-19 by 2 and taps 20-23
     * by 3, so 22 + 12 + 16 + 12 = 62 is the divisor, and changing any weight means changing it.
     * The five hardLight passes push the high-pass value towards 0 or 1. BlurSkinCenter averages
     * 25 equally weighted EllipseMap lookups, indexed by the chroma pair (.a, .r), over a 5x5
     * neighbourhood with a fixed 1/1080 by 1/1920 step. The result is a 0..1 skin weight that
     * blends the beautified luma with the original.
     */
    public static final String FRAGMENT_SHADER =
        "precision highp float;\n" +
        "varying highp vec2 tc;\n" +
        "\n" +
        "uniform sampler2D y_tex;\n" +
        "uniform sampler2D vu_tex;\n" +
        "uniform sampler2D EllipseMap;\n" + //膚色橢圓模板
        "\n" +
        "uniform highp vec2 singleStepOffset;\n" + //1.0/前景圖片的 TexelSize
        "uniform highp vec4 params;\n" + //美顏參數:rMulOffset,gPow,bMix,alpha
        "uniform highp float brightness;\n" + //美顏后亮度提高指標
        "const highp vec3 W = vec3(0.299, 0.587, 0.114);\n" +
        "highp vec2 blurCoordinates[24];\n" +
        "\n" +
        "highp float hardLight(highp float color) {\n" +
        "    if (color <= 0.5)\n" +
        "        color = color * color * 2.0;\n" +
        "    else\n" +
        "        color = 1.0 - ((1.0 - color)*(1.0 - color) * 2.0);\n" +
        "    return color;\n" +
        "}\n" +
        "float BlurSkinCenter() \n" + 
        "{ \n" + 
        "    float mWidth = 1080.0; \n" + //寬
        "    float mHeight = 1920.0; \n" + //高
        "    float mul_x = 1.0 / mWidth; \n" +
        "    float mul_y = 1.0 / mHeight;\n" +
        "    vec2 pStepOffset = vec2(mul_x, mul_y); \n" +
        "    float cTempu,cTempv;\n" +
        "    cTempu = texture2D(vu_tex, tc).a;\n" +
        "    cTempv = texture2D(vu_tex, tc).r; \n" +
        "    float centralColor = texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" + // 中心點的像素膚色參數
        
        "    blurCoordinates[0] = tc + pStepOffset * vec2(-1.0, 1.0); \n" +
        "    blurCoordinates[1] = tc + pStepOffset * vec2(0.0,  1.0); \n" +
        "    blurCoordinates[2] = tc + pStepOffset * vec2(1.0,  1.0); \n" + // 加入當前點的右上角 
        "    blurCoordinates[3] = tc + pStepOffset * vec2(-1.0, 0.0); \n" +
        "    blurCoordinates[4] = tc + pStepOffset * vec2(1.0,  0.0); \n" + // 加入當前點的右
        "    blurCoordinates[5] = tc + pStepOffset * vec2(-1.0,-1.0); \n" + // 加入當前點的左下角
        "    blurCoordinates[6] = tc + pStepOffset * vec2(0.0, -1.0); \n" +
        "    blurCoordinates[7] = tc + pStepOffset * vec2(1.0, -1.0); \n" +
        
        "    blurCoordinates[8] = tc + pStepOffset * vec2(-2.0, 2.0); \n" +
        "    blurCoordinates[9] = tc + pStepOffset * vec2(-1.0, 2.0); \n" +
        "    blurCoordinates[10] = tc + pStepOffset * vec2(0.0, 2.0); \n" +
        "    blurCoordinates[11] = tc + pStepOffset * vec2(1.0, 2.0); \n" +
        "    blurCoordinates[12] = tc + pStepOffset * vec2(2.0, 2.0); \n" +
        
        "    blurCoordinates[13] = tc + pStepOffset * vec2(-2.0, -2.0); \n" +
        "    blurCoordinates[14] = tc + pStepOffset * vec2(-1.0,  -2.0); \n" +
        "    blurCoordinates[15] = tc + pStepOffset * vec2(0.0, -2.0); \n" +
        "    blurCoordinates[16] = tc + pStepOffset * vec2(1.0, -2.0); \n" +
        "    blurCoordinates[17] = tc + pStepOffset * vec2(2.0, -2.0); \n" +
        
        "    blurCoordinates[18] = tc + pStepOffset * vec2(2.0, -1.0); \n" + 
        "    blurCoordinates[19] = tc + pStepOffset * vec2(-2.0, -1.0); \n" +
        
        "    blurCoordinates[20] = tc + pStepOffset * vec2(2.0, 1.0); \n" + 
        "    blurCoordinates[21] = tc + pStepOffset * vec2(-2.0, 1.0); \n" +
        
        "    blurCoordinates[22] = tc + pStepOffset * vec2(2.0, 0.0); \n" +
        "    blurCoordinates[23] = tc + pStepOffset * vec2(-2.0, 0.0); \n" +
        
        "    float sampleColor = centralColor ; \n" + 
        "    cTempu = texture2D(vu_tex, blurCoordinates[0]).a; \n" + 
        "    cTempv = texture2D(vu_tex, blurCoordinates[0]).r; \n" + 
        "    sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" + 
        "    cTempu = texture2D(vu_tex, blurCoordinates[1]).a; \n" + 
        "    cTempv = texture2D(vu_tex, blurCoordinates[1]).r; \n" + 
        "    sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" + 
        "    cTempu = texture2D(vu_tex, blurCoordinates[2]).a; \n" + 
        "    cTempv = texture2D(vu_tex, blurCoordinates[2]).r; \n" + 
        "    sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" + 
        "    cTempu = texture2D(vu_tex, blurCoordinates[3]).a; \n" + 
        "    cTempv = texture2D(vu_tex, blurCoordinates[3]).r; \n" + 
        "    sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" + 
        "    cTempu = texture2D(vu_tex, blurCoordinates[4]).a; \n" + 
        "    cTempv = texture2D(vu_tex, blurCoordinates[4]).r; \n" + 
        "    sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" + 
        "    cTempu = texture2D(vu_tex, blurCoordinates[5]).a; \n" + 
        "    cTempv = texture2D(vu_tex, blurCoordinates[5]).r; \n" + 
        "    sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" + 
        "    cTempu = texture2D(vu_tex, blurCoordinates[6]).a; \n" + 
        "    cTempv = texture2D(vu_tex, blurCoordinates[6]).r; \n" + 
        "    sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" + 
        "    cTempu = texture2D(vu_tex, blurCoordinates[7]).a; \n" + 
        "    cTempv = texture2D(vu_tex, blurCoordinates[7]).r; \n" + 
        "    sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" + 
        "    cTempu = texture2D(vu_tex, blurCoordinates[8]).a; \n" + 
        "    cTempv = texture2D(vu_tex, blurCoordinates[8]).r; \n" + 
        "    sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" + 
        "    cTempu = texture2D(vu_tex, blurCoordinates[9]).a; \n" + 
        "    cTempv = texture2D(vu_tex, blurCoordinates[9]).r; \n" + 
        "    sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" + 
        "    cTempu = texture2D(vu_tex, blurCoordinates[10]).a; \n" + 
        "    cTempv = texture2D(vu_tex, blurCoordinates[10]).r; \n" + 
        "    sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" + 
        "    cTempu = texture2D(vu_tex, blurCoordinates[11]).a; \n" + 
        "    cTempv = texture2D(vu_tex, blurCoordinates[11]).r; \n" + 
        "    sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" + 
        "    cTempu = texture2D(vu_tex, blurCoordinates[12]).a; \n" + 
        "    cTempv = texture2D(vu_tex, blurCoordinates[12]).r; \n" + 
        "    sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" + 
        "    cTempu = texture2D(vu_tex, blurCoordinates[13]).a; \n" + 
        "    cTempv = texture2D(vu_tex, blurCoordinates[13]).r; \n" + 
        "    sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" + 
        "    cTempu = texture2D(vu_tex, blurCoordinates[14]).a; \n" + 
        "    cTempv = texture2D(vu_tex, blurCoordinates[14]).r; \n" + 
        "    sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" + 
        "    cTempu = texture2D(vu_tex, blurCoordinates[15]).a; \n" + 
        "    cTempv = texture2D(vu_tex, blurCoordinates[15]).r; \n" + 
        "    sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" + 
        "    cTempu = texture2D(vu_tex, blurCoordinates[16]).a; \n" + 
        "    cTempv = texture2D(vu_tex, blurCoordinates[16]).r; \n" + 
        "    sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
        "    cTempu = texture2D(vu_tex, blurCoordinates[17]).a; \n" + 
        "    cTempv = texture2D(vu_tex, blurCoordinates[17]).r; \n" + 
        "    sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
        "    cTempu = texture2D(vu_tex, blurCoordinates[18]).a; \n" + 
        "    cTempv = texture2D(vu_tex, blurCoordinates[18]).r; \n" + 
        "    sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
        "    cTempu = texture2D(vu_tex, blurCoordinates[19]).a; \n" + 
        "    cTempv = texture2D(vu_tex, blurCoordinates[19]).r; \n" + 
        "    sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
        "    cTempu = texture2D(vu_tex, blurCoordinates[20]).a; \n" + 
        "    cTempv = texture2D(vu_tex, blurCoordinates[20]).r; \n" + 
        "    sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
        "    cTempu = texture2D(vu_tex, blurCoordinates[21]).a; \n" + 
        "    cTempv = texture2D(vu_tex, blurCoordinates[21]).r; \n" + 
        "    sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
        "    cTempu = texture2D(vu_tex, blurCoordinates[22]).a; \n" + 
        "    cTempv = texture2D(vu_tex, blurCoordinates[22]).r; \n" + 
        "    sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
        "    cTempu = texture2D(vu_tex, blurCoordinates[23]).a; \n" + 
        "    cTempv = texture2D(vu_tex, blurCoordinates[23]).r; \n" + 
        "    sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
        
        "    sampleColor = sampleColor / 25.0; \n" + //相当于blur的均值滤波
        "    return sampleColor;\n" +
        "}    \n" +
        "\n" +
        "void main(){\n" +
        "    highp float centralColor = texture2D(y_tex, tc).r;\n" + //中心点顏色
        

        "    blurCoordinates[0] = tc.xy + singleStepOffset * vec2(0.0, -10.0);\n" + //各个临近点的texcoord
        "    blurCoordinates[1] = tc.xy + singleStepOffset * vec2(0.0, 10.0);\n" +
        "    blurCoordinates[2] = tc.xy + singleStepOffset * vec2(-10.0, 0.0);\n" +
        "    blurCoordinates[3] = tc.xy + singleStepOffset * vec2(10.0, 0.0);\n" +
        "    blurCoordinates[4] = tc.xy + singleStepOffset * vec2(5.0, -8.0);\n" +
        "    blurCoordinates[5] = tc.xy + singleStepOffset * vec2(5.0, 8.0);\n" +
        "    blurCoordinates[6] = tc.xy + singleStepOffset * vec2(-5.0, 8.0);\n" +
        "    blurCoordinates[7] = tc.xy + singleStepOffset * vec2(-5.0, -8.0);\n" +
        "    blurCoordinates[8] = tc.xy + singleStepOffset * vec2(8.0, -5.0);\n" +
        "    blurCoordinates[9] = tc.xy + singleStepOffset * vec2(8.0, 5.0);\n" +
        "    blurCoordinates[10] = tc.xy + singleStepOffset * vec2(-8.0, 5.0);\n" +
        "    blurCoordinates[11] = tc.xy + singleStepOffset * vec2(-8.0, -5.0);\n" +
        "    blurCoordinates[12] = tc.xy + singleStepOffset * vec2(0.0, -6.0);\n" +
        "    blurCoordinates[13] = tc.xy + singleStepOffset * vec2(0.0, 6.0);\n" +
        "    blurCoordinates[14] = tc.xy + singleStepOffset * vec2(6.0, 0.0);\n" +
        "    blurCoordinates[15] = tc.xy + singleStepOffset * vec2(-6.0, 0.0);\n" +
        "    blurCoordinates[16] = tc.xy + singleStepOffset * vec2(-4.0, -4.0);\n" +
        "    blurCoordinates[17] = tc.xy + singleStepOffset * vec2(-4.0, 4.0);\n" +
        "    blurCoordinates[18] = tc.xy + singleStepOffset * vec2(4.0, -4.0);\n" +
        "    blurCoordinates[19] = tc.xy + singleStepOffset * vec2(4.0, 4.0);\n" +
        "    blurCoordinates[20] = tc.xy + singleStepOffset * vec2(-2.0, -2.0);\n" +
        "    blurCoordinates[21] = tc.xy + singleStepOffset * vec2(-2.0, 2.0);\n" +
        "    blurCoordinates[22] = tc.xy + singleStepOffset * vec2(2.0, -2.0);\n" +
        "    blurCoordinates[23] = tc.xy + singleStepOffset * vec2(2.0, 2.0);\n" +
        "\n" +
        "    highp float sampleColor = centralColor * 22.0;               \n" + //高斯模糊
        "    sampleColor += texture2D(y_tex, blurCoordinates[0]).r;       \n" +
        "    sampleColor += texture2D(y_tex, blurCoordinates[1]).r;       \n" +
        "    sampleColor += texture2D(y_tex, blurCoordinates[2]).r;       \n" +
        "    sampleColor += texture2D(y_tex, blurCoordinates[3]).r;       \n" +
        "    sampleColor += texture2D(y_tex, blurCoordinates[4]).r;       \n" +
        "    sampleColor += texture2D(y_tex, blurCoordinates[5]).r;       \n" +
        "    sampleColor += texture2D(y_tex, blurCoordinates[6]).r;       \n" +
        "    sampleColor += texture2D(y_tex, blurCoordinates[7]).r;       \n" +
        "    sampleColor += texture2D(y_tex, blurCoordinates[8]).r;       \n" +
        "    sampleColor += texture2D(y_tex, blurCoordinates[9]).r;       \n" +
        "    sampleColor += texture2D(y_tex, blurCoordinates[10]).r;      \n" +
        "    sampleColor += texture2D(y_tex, blurCoordinates[11]).r;      \n" +
        "    sampleColor += texture2D(y_tex, blurCoordinates[12]).r * 2.0;\n" +
        "    sampleColor += texture2D(y_tex, blurCoordinates[13]).r * 2.0;\n" +
        "    sampleColor += texture2D(y_tex, blurCoordinates[14]).r * 2.0;\n" +
        "    sampleColor += texture2D(y_tex, blurCoordinates[15]).r * 2.0;\n" +
        "    sampleColor += texture2D(y_tex, blurCoordinates[16]).r * 2.0;\n" +
        "    sampleColor += texture2D(y_tex, blurCoordinates[17]).r * 2.0;\n" +
        "    sampleColor += texture2D(y_tex, blurCoordinates[18]).r * 2.0;\n" +
        "    sampleColor += texture2D(y_tex, blurCoordinates[19]).r * 2.0;\n" +
        "    sampleColor += texture2D(y_tex, blurCoordinates[20]).r * 3.0;\n" +
        "    sampleColor += texture2D(y_tex, blurCoordinates[21]).r * 3.0;\n" +
        "    sampleColor += texture2D(y_tex, blurCoordinates[22]).r * 3.0;\n" +
        "    sampleColor += texture2D(y_tex, blurCoordinates[23]).r * 3.0;\n" +
        "\n" +
        "    sampleColor = sampleColor / 62.0; \n" + //相当于blur的均值滤波
        "\n" +
        "    highp float highPass = centralColor - sampleColor + 0.5; \n" + //高反差保留
        "\n" +
        "    for (int i = 0; i < 5; i++) { \n" +
        "        highPass = hardLight(highPass); \n" +
        "    }\n" +
        "\n" +
        "    highp float alpha = pow(centralColor, params.r); \n" + //r通道可以使美白更友好
        "\n" +
        "    highp float smoothColor = centralColor + (centralColor-highPass)*alpha*0.1;\n" + //r通道可以使美白更友好
        "\n" +
        "    smoothColor = clamp(pow(smoothColor, params.g), 0.0, 1.0);\n" + //g通道可以提亮画面
        "\n" +
        "    highp float lvse = 1.0-(1.0-smoothColor)*(1.0-centralColor);\n" + //滤色
        "    highp float bianliang = max(smoothColor, centralColor);\n" + //变亮
        "    highp float rouguang = 2.0*centralColor*smoothColor + centralColor*centralColor - 2.0*centralColor*centralColor*smoothColor; \n" + //柔光
        "\n" +
        "    gl_FragColor.r = mix(centralColor, lvse, alpha);\n" + //为了美白更真实自然
        "    gl_FragColor.r = mix(gl_FragColor.r, bianliang, alpha);\n" + //为了美白更真实自然
        "    gl_FragColor.r = mix(gl_FragColor.r, rouguang, params.b);\n" + //为了美白更真实自然
        "\n" +
        "    gl_FragColor.r = gl_FragColor.r + brightness;\n" + // 亮度调整
        "    float skin = BlurSkinCenter();\n" + 
        "    gl_FragColor.r = (gl_FragColor.r * skin + centralColor * (1.0 - skin));\n" + 
        "    gl_FragColor = vec4(gl_FragColor.r,texture2D(vu_tex, tc).ar,1.0);\n" +
        "}";  

    /**
     * onDrawerInitializing fills in these uniform locations. The setters that use them must run
     * after it, with this filter's program current, because glUniform writes to the program in
     * use.
     */
    private int paramsLocation;
    private int brightnessLocation;
    private int singleStepOffsetLocation;

    /**
     * Built only while null and kept afterwards, so a later initialisation uploads the same bytes
     * again without recopying the template.
     */
    private ByteBuffer ellipseBuff = null;
    /**
     * -1 means no texture yet. Each initialisation passes the current id to GLUtils.loadTexture
     * and stores the id it returns.
     */
    private int  ellipseMapTexId = -1;
    
    /**
     * Defaults used on initialisation. toneLevel 0.47 gives curTone 0.1 + 0.3 * 0.47 = 0.241 in
     * setParams, and beautyLevel 0.2 gives params.r 0.88 and params.g 0.94.
     */
    private float toneLevel = 0.47f;
    private float beautyLevel = 0.2f;
    /**
     * brightLevel 0.5 maps to a brightness uniform of 0. buffingLevel scales the luma blur step in
     * setTexelSize.
     */
    private float brightLevel = 0.5f;
    private float buffingLevel = 0.5f;

    public GLFilterFaceBeauty()
    {
        super(FRAGMENT_SHADER);
    }

    /**
     * The location lookups must come before the setters, which write through them. The lookup
     * texture is uploaded last, after the uniforms.
     */
    @Override
    public void onDrawerInitializing(GLProgram drawer)
    {
    	final int loc = drawer.getUniformLocation("EllipseMap");
    	// Points the EllipseMap sampler at texture unit 2, so the lookup texture must be bound
    	// there when drawing. process passes it as the third texture.
    	GLES20.glUniform1i(loc, 2);
    	paramsLocation =  drawer.getUniformLocation("params");
    	brightnessLocation =drawer.getUniformLocation("brightness");
    	singleStepOffsetLocation = drawer.getUniformLocation("singleStepOffset");
    	setParams(beautyLevel, toneLevel);
    	setBrightLevel(brightLevel);
    	// outputWidth and outputHeight are inherited from GLFilter. With buffingLevel 0.5 and a
    	// 1080-wide output, the horizontal step is 4 * 0.5 / 1080, so the widest luma tap, at 10
    	// steps, lands 20 pixels away.
    	setTexelSize(outputWidth, outputHeight);
    	if (ellipseBuff == null)
    	{
	    	// allocateDirect zero-fills the buffer. Every entry outside the copied template
	    	// therefore stays 0, and chroma pairs that land there contribute 0 to the skin weight.
	    	ellipseBuff = ByteBuffer.allocateDirect(256*256);
	    	ellipseBuff.position(0);
	    	// copy the 59x61 ellipse template into its place in the 256x256 map
	    	for (int y = 126, j=0;y<=184;y++,j++)
	    	{
                // Rows 126..184 are 59 rows and columns 83..143 are 61 columns, so j runs 0..58
                // and k runs 0..60. The template is read row-major with stride 61, and map byte
                // (y, x) sits at index y*256+x.
                for (int x = 83, k=0;x<=143;x++,k++)
                {
                    // An absolute put does not move the buffer position, which stays at 0 from the
                    // line above, so the upload starts at the first byte.
                    ellipseBuff.put(y*256+x, (byte)GLUtils.ELLIPSE_MAP[j*61+k]);
                }
	    	}
    	}
    	// Uploaded as single-channel luminance, so the shader reads the template through .r. The
    	// returned id is kept for process.
    	ellipseMapTexId = GLUtils.loadTexture(ellipseBuff, 256, 256, GLES20.GL_LUMINANCE, ellipseMapTexId);
    }

    /**
     * The array order (luma, chroma, lookup) lines up with the shader samplers y_tex, vu_tex and
     * EllipseMap. textures must hold at least two entries, and the chroma texture's .a and .r are
     * read as the lookup coordinates.
     */
    @Override
    public int[] process(int[] textures, GLFrameBuffer frameBuffer)
    {
        return draw(new int[]{textures[0], textures[1], ellipseMapTexId}, frameBuffer, InputDataFormat.NV21);
    }

    /**
     * Only stores the values; nothing reaches the GPU until onDrawerInitializing next calls
     * setBrightLevel and setTexelSize. The stored brightness is 0.35 + 0.1 * level, so level 0
     * stores 0.35 and level 1 stores 0.45. setBrightLevel turns these into -0.09 and -0.03.
     */
    public void setBeautyParams(float buffLevel, float brightLevel)
    {
    	buffingLevel = buffLevel;
    	this.brightLevel = 0.35f + brightLevel * 0.1f;
    }

    /**
     * Uploads 0.6 * (level - 0.5) directly, without touching the brightLevel field: level 0 gives
     * -0.3, 0.5 gives 0 and 1 gives 0.3. The shader adds it to the luma before the skin blend, so
     * where the skin weight is 0 the adjustment does not show.
     */
    public void setBrightLevel(float level)
    {
    	GLES20.glUniform1f(brightnessLocation, 0.6f * (-0.5f + level));
    }

    /**
     * Turns beauty into the exponents params.r and params.g, and maps a tone of 0..1 linearly to
     * 0.1..0.4 for params.b. With beauty 0.2 and tone 0.47 this uploads {0.88, 0.94, 0.241,
     * 0.241}. A larger beauty lowers params.r, which raises alpha = pow(luma, params.r) and
     * strengthens the mixes. It also lowers params.g, which brightens the smoothed luma.
     */
    private void setParams(float beauty, float tone)
    {
    	final float top = 0.6f;
    	final float bottom = 0.3f;
    	final float minTone = 0.1f;
    	final float maxTone = 0.4f;
    	float curTone = minTone + (maxTone - minTone) * tone;
    	float[] params = new float[]{1.0f - beauty * top, 1.0f - beauty * bottom, curTone, curTone};
    	GLES20.glUniform4fv(paramsLocation, 1, FloatBuffer.wrap(params));
    }

    /**
     * The offset is scaled by 4 * buffingLevel, so buffingLevel sets the blur step in pixels: at
     * 0.5 one step spans two pixels. A w or h of 0 makes the float division yield an infinite
     * offset.
     */
    private void setTexelSize(final float w, final float h)
    {
    	float[] singleStepOffset = new float[]{4.0f * buffingLevel/w, 4.0f * buffingLevel/h};
    	GLES20.glUniform2fv(singleStepOffsetLocation, 1, FloatBuffer.wrap(singleStepOffset));
    }

}
