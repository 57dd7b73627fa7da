// Part of the backend stand-in: the object storage the app uploads images to, and the files served back.
package com.ralrivo.hy.standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/** Uploads (the OSS post form that v2/user/oss_token describes) and downloads of stored files. */
final class FileRoutes implements Areas.Area {
    @Override
    public void register(Router r, Store s) {
        // form fields: key (dir + "${filename}"), policy, OSSAccessKeyId, signature, name; the file in "file"
        r.post("oss", req -> {
            Req.Upload file = req.upload("file");
            if (file == null) throw Reply.fail(400, Codes.PARAM_ERROR, "file is required");
            String key = req.param("key", "${filename}").replace("${filename}", req.param("name", file.filename()));
            s.saveFile(key, file);
            return Reply.done();
        });
        // the seed's pictures: a plain square whose colour follows from the name
        r.get("img/{name}", req -> {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor((req.param("name").hashCode() & 0xff) / 255f, 0.45f, 0.85f));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            return png(image);
        });
        // the image code last issued for the account, its digits drawn as seven-segment figures
        r.get("v2/auth/image_code/{file}", req -> {
            String code = s.imageCode(req.param("file").replaceAll("\\.png$", ""));
            if (code == null) throw Reply.fail(404, Codes.NOT_FOUND, "no image code");
            BufferedImage image = new BufferedImage(20 + 30 * code.length(), 60, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, image.getWidth(), 60);
            g.setColor(new Color(0x20, 0x30, 0x60));
            for (int i = 0; i < code.length(); i++) {
                int segments = SEGMENTS[code.charAt(i) - '0'], x = 10 + 30 * i;
                // a, b, c, d, e, f, g: top, upper right, lower right, bottom, lower left, upper left, middle
                int[][] bars = {{x, 8, 20, 4}, {x + 16, 8, 4, 22}, {x + 16, 30, 4, 22}, {x, 48, 20, 4}, {x, 30, 4, 22}, {x, 8, 4, 22}, {x, 28, 20, 4}};
                for (int b = 0; b < 7; b++) if ((segments >> (6 - b) & 1) == 1) g.fillRect(bars[b][0], bars[b][1], bars[b][2], bars[b][3]);
            }
            g.dispose();
            return png(image);
        });
        r.get("oss/{dir}/{name}", req -> served(s, req.param("dir") + "/" + req.param("name")));
        r.get("oss/{name}", req -> served(s, req.param("name")));
    }

    /** Lit segments a..g of the digits 0-9, a as the high bit. */
    private static final int[] SEGMENTS = {0b1111110, 0b0110000, 0b1101101, 0b1111001, 0b0110011, 0b1011011, 0b1011111, 0b1110000, 0b1111111, 0b1111011};

    private static Reply png(BufferedImage image) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Reply.file("image/png", png.toByteArray());
    }

    private static Reply served(Store s, String name) {
        Req.Upload file = s.file(name);
        if (file == null) throw Reply.fail(404, Codes.NOT_FOUND, "no file " + name);
        return Reply.file(file.contentType(), file.data());
    }
}
